import com.nokia.mid.sound.Sound;

import java.io.DataInputStream;
import java.io.InputStream;

/*
* this class contains the sound data and the localized strings for the game
*/
abstract class Resources {
  // sound ids
  public static final byte SOUND_INTRO = 0;
  public static final byte SOUND_GAME = 1;
  public static final byte SOUND_OVER  = 2;

  /**
   * Raw tone sequences passed unchanged to Sound in FORMAT_TONE. Their slots in sounds follow
   * SOUND_INTRO, SOUND_GAME and SOUND_OVER.
   */
  public static final byte[] introSoundData = {
         2,74,58,105,-116,-23,113,-31,-31,113,-47,-107,-51,-48,4,0,
      12,-39,116,26,-126,74,-64,0 };

  private static final byte[] gameSoundData = {
         2,74,58,89,-51,-67,-43,-71,-112,-60,4,0,24,-39,68,-102,
     -126,-118,-63,38,32,98,10,39,2,112,0 };

  private static final byte[] overSoundData = {
         2,74,58,81,-47,-107,-51,-48,4,0,36,-39,
     36,-104,-126,-118,-63,38,32,-94,-48,73,-120,40,
     -100,18,98,10,43,0,0 };

  // resource strings 
  public static String[] strings;
  /**
   * Indexes into strings; each must match the position of its entry in every r.* file.
   */
  public static int titleText = 0;
  public static int menuText = 1;
  public static int scoreText = 2;
  public static int nameText = 3;
  public static int highScoreText =  4;
  public static int scoreLabel =  5;
  public static int livesText =  6;
  public static int fuelText =  7;

  public static int startText = 8;
  public static int quitText = 9;
  public static int continueText = 10;

  public static int okText = 11;
  public static int cancelText = 12;
  public static int backText = 13;
  public static int pauseText = 14;
  public static int resumeText = 15;
  public static int helpText = 16;

  public static int errorText = 17;
  public static int speedText = 18;
  public static int gameOverText = 19;
  public static int bonusText = 20;
  public static int levelText = 21;
  public static int timeText = 22;
  public static int promptText = 23;
  public static int nameFieldText = 24;

  // sound ids passed to playSound
  public static final byte SOUND_PICKUP = 0;
  /**
   * playSound plays only ids below sounds.length (3); higher ids stop the current sound and play
   * nothing.
   */
  public static final byte SOUND_CRASH = 1;
  public static final byte SOUND_ID_2 = 2;
  public static final byte SOUND_ID_3  =3;
  public static final byte SOUND_ID_4  =4;
  public static final byte SOUND_ID_5  =5;
  public static final byte SOUND_ID_6  =6;
  public static final byte SOUND_ID_7  =7;

  public static Sound[] sounds = new Sound[3];
  private static byte currentSound =-1; // currently playing sound
  /**
   * loadSounds sets this once the sounds are built; while it is false, playSound neither stops nor
   * starts anything.
   */
  public static boolean soundReady = false; // is sound enabled
  
  // all sounds use the Sound.FORMAT_TONE format
  public static void loadSounds() throws Exception{
    sounds[SOUND_INTRO]=new Sound( introSoundData,Sound.FORMAT_TONE);    
    sounds[SOUND_GAME]=new Sound( gameSoundData,Sound.FORMAT_TONE);
    sounds[SOUND_OVER]=new Sound( overSoundData,Sound.FORMAT_TONE);
    soundReady = true;

  }

  /**
   * Stops the previous sound before starting the next, so at most one plays at a time.
   */
  public static void playSound(byte soundId){
      // is the sound enabled ?
      if(soundReady){
        // stop the current playing sound   
        if(currentSound > -1 && currentSound < sounds.length )
          sounds[currentSound].stop();

        if( soundId > -1 && soundId < sounds.length )
          sounds[soundId].play(1); // play once

        // The id is recorded even when nothing was played.
        currentSound  = soundId;
    }
  }
  // load strings from a localisation file ie. r.sl  ( slovenian )
  public static void loadStrings() throws Exception{
  		String resourcePath = null;
  		DataInputStream d = null;
  		InputStream in = null;
  		// Any Class serves here, since paths starting with "/" resolve from the root of the
  		// application archive.
  		Class c = new Object().getClass();
  		/* attempt to load resource strings in the default phone locale */ 
  		String locale = System.getProperty("microedition.locale");

  		// Only the language prefix counts, e.g. "de-DE" or "de" picks "/r.de"; an unknown or
  		// missing locale falls back to English.
  		if (locale!=null){
  		    locale = locale.toLowerCase();
  		    if(locale.startsWith("it")) {
  		    	resourcePath="/r.it";
  		    }else if(locale.startsWith("de")) {
  		    	resourcePath="/r.de";
  		    }else if(locale.startsWith("sl")) {
  		    	resourcePath="/r.sl";
  		    }else {
  		        resourcePath="/r.en";
  		    }
  	    } else {
  	        resourcePath="/r.en";
  	    }

  		in = c.getResourceAsStream(resourcePath);
  		d = new DataInputStream(in);
  		// The layout is one int count, then that many strings in the readUTF format. A missing or
  		// short file makes this method throw, leaving strings unset or partly filled.
  		int l = d.readInt();

  		strings = new String[l];
  		for (int i = 0; i < l; i++) {
  		    strings[i] = d.readUTF();
        }
  		d.close();
  		in = null;
  		d = null;
  }

  /**
   * There is no range check, so index must be below the string count read from the file.
   */
  public static String getString(int index) {
    return strings[index];
  }
}
