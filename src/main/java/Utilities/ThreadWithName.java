/*
 * Runs the given Runnable on a thread carrying the given name.
 */
package Utilities;

public class ThreadWithName extends Thread{
    
    public ThreadWithName(Runnable r,String name){
        super(r);
        this.setName(name);
    }
    
}
