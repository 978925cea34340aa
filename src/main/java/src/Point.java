package src;

//a coordinate
final class Point {
    public int x;
    public int y;
    
    // creates an empty point
    public Point() {
        ;
    }
    
    // creates a point at the given x and y location
    public Point (int x_, int y_) {
        x = x_;
        y = y_;
    }
}
