/** Player class
 *
 *  All audio/video players implement this interface.
 **/
public interface Player{

    final static int NEW	= 0;
    final static int READY	= 1;
    final static int PLAYING	= 2;
    final static int STOPPED	= 3;

    /**
     * The result codes 999 and 1000 do not overlap the state values 0 to 3.
     */
    final static int OK		= 999;
    final static int ERROR	= 1000;

    public int Play();
    public int Stop();
    public int Rewind();
    public int Seek( long offset ); // seek to offset
    public int queryStatus();
    public void setMaster( boolean m );
    public boolean isMaster();

} // interface Player
