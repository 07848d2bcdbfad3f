import javax.microedition.lcdui.Graphics;

/*
*  Here we define a set ( array ) of traffic objects
*/
public class Traffic{

  /*
  * Traffic
  */
  public static int vehicleCount = 3; // number of traffic objects in play [ boat,hitchhiker,fuel,lives,bus ]
  /**
   * Sized once from vehicleCount; resolveCollisions assumes exactly three entries.
   */
  public static Obstacle[] vehicles = new Obstacle[vehicleCount]; // array of game objects  
  public static final int vehicleSlots = 3;
  /**
   * Lane for the next respawn; it cycles 1, 2, 0 regardless of which slot was freed.
   */
  private static int nextLane = 1;
  /*
  * create the traffic objects if needed and spawn each one in its lane
   */
  public static void spawnVehicles(){
    // First wave: slot i spawns in lane i, reusing objects that already exist.
    for(int i =0; i< vehicleCount ;i++){
      if(vehicles[i]==null) vehicles[i] = new Obstacle();
      vehicles[i].spawn(i);
    } 
  }
  /*
  * Boats bounce of each other.
   */
  public static void resolveCollisions(){

     // Only a bouncing boat (type 4) changes direction, and never when the other object is the bus
     // (type 9). Each pair is tested once per frame.
     Obstacle a = vehicles[0]; Obstacle b = vehicles[1]; Obstacle c = vehicles[2];
     // a bouncing boat reverses when it hits anything but the bus
     if(a.overlaps(b.x,b.right,b.y,b.bottom)){
       // swap x directions
       if(a.type==Obstacle.TYPE_BOUNCING_BOAT && b.type != Obstacle.TYPE_BUS){
         a.dx = -a.dx; 
       }
       if(b.type==Obstacle.TYPE_BOUNCING_BOAT && a.type != Obstacle.TYPE_BUS){
         b.dx = -b.dx;
       }
     }
     if(b.overlaps(c.x,c.right,c.y,c.bottom)){
       // swap x directions
       if(b.type==Obstacle.TYPE_BOUNCING_BOAT && c.type != Obstacle.TYPE_BUS){
         b.dx = -b.dx;
       }
       if(c.type==Obstacle.TYPE_BOUNCING_BOAT && b.type != Obstacle.TYPE_BUS){
         c.dx = -c.dx;
       }
     }
     if(a.overlaps(c.x,c.right,c.y,c.bottom)){
       // swap x directions
       if(a.type==Obstacle.TYPE_BOUNCING_BOAT && c.type != Obstacle.TYPE_BUS){
         a.dx = -a.dx;
       }
       if(c.type==Obstacle.TYPE_BOUNCING_BOAT && a.type != Obstacle.TYPE_BUS){
         c.dx = -c.dx;
       }
     }
  }
  /*
  * Update and draw all traffic; spawn new traffic each time a traffic slot is freed
   */
  public static void drawAll(Graphics g){

    /*
    *  drawing the bus first so it appears UNDER the other traffic
    */
    for(int i =0; i< vehicleCount ;i++){
      // This pass only draws the bus, so it lies under the rest; it moves in the loop below.
      if(vehicles[i].type == Obstacle.TYPE_BUS)
          vehicles[i].draw(g,i);
    } 
    /*
    *   update and draw traffic objects
     *   Obstacle vehicles are stored in an array.
    */
  
    for(int i =0; i< vehicleCount ;i++){

      Obstacle vehicle = vehicles[i];
      // if there is an active object in [i] slot
      if(vehicle.active){
        // draw it
         if(vehicle.type!=Obstacle.TYPE_BUS){
            vehicle.draw(g,i);
         }
         // move it
         vehicle.move(g);

         // check for collisions and apply resulting effect
         if(vehicle.overlaps(Player.x,Player.right,Player.y,Player.bottom)) {
           // Uses the player's position from the previous frame, because Player.update runs after
           // this method.
           vehicle.applyEffect(g);
         }
      }else {
        // spawn new traffic in the freed traffic slot
        vehicle.spawn(nextLane);
        nextLane++; 
        // Wraps at vehicleCount, so with three slots the lanes go 1, 2, 0, 1 and so on.
        if(nextLane==vehicleCount){
          nextLane = 0;
        }
      }
    } 
    
  }
}
