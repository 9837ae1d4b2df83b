//
// An abstract class to provide audio to an AudioPlayer in some manner
//
abstract class AudioProvider implements Runnable {
  /**
   * outBuffer is replaced on each pass by the array the decoder returns.
   */
  protected byte[]        outBuffer;    // buffer of output data
  protected byte[]        inBuffer;     // buffer of ingoing coded data
  protected int           length;
  protected AudioDecoder  decoder;      // decoder to decode audio
  protected boolean       decoderIsOK;
  protected volatile boolean shutdown;
  private AudioIOStream stream;

  //
  // Constructor.  Save the AudioDecoder to use and the AudioIOStream
  // to be used by this thread.  Create buffers of the appropriate sized by
  // querying the decoder.
  //
  public  AudioProvider(AudioDecoder decoder, AudioIOStream stream) {
    this.decoder = decoder;
    this.stream  = stream;
    shutdown = false;

    // set length
    length     = this.decoder.getOutputSize();

    // get an in and out buffer to read/write data
    this.inBuffer  = new byte[this.decoder.getInputSize()];
    this.outBuffer = new byte[this.decoder.getOutputSize()];
  }  // End of AudioProvider(decoder)


  //
  // Constructor to be used if no AudioDecoder will be used right away
  // (audio probably disabled).  decoder is null.  shutdown is true.
  //
  public  AudioProvider(AudioIOStream stream) {
    // No buffers are allocated. run() still calls putAudio() once, then sets EOF without decoding.
    this.decoder = null;
    this.stream  = stream;
    this.shutdown = true;
    length   = 0;

    // no buffers without a decoder
    this.inBuffer  = null;
    this.outBuffer = null;
  }  // End of AudioProvider()


  //
  // Receive data in chunks from putAudio(), and if data is present give it
  // to the decoder to process.  Get the data out of the decoder and write it
  // to the AudioIOStream.  Continue until putAudio() returns false, then
  // set EOF in the AudioIOStream.
  //
  // To stop decoding prematurely, call shutdown() and then the loop will
  // finish its current iteration and then stop.
  //
  public void run() {
    // putAudio() runs before the shutdown test, so one chunk is still fetched after shutdown() but
    // not decoded.
    while(this.putAudio() && !shutdown) {
      decoder.putData(inBuffer);
      decoder.decode();
      outBuffer=decoder.getData();
      // The write length comes from the returned array, not from length.
      stream.write(outBuffer, outBuffer.length);
    }
    // EOF is always set, so a blocked reader gets -1 instead of waiting forever.
    stream.setEOF();
    // Cleared so the provider can be run again.
    shutdown = false;
    System.out.println("AudioProvider: EOF");
  }  // End of run()


  public void shutdown() {
    shutdown = true;
  }  // End of shutdown()


  public abstract void close();


  protected abstract boolean putAudio();


  public abstract long getDuration();


  public abstract boolean isDecoderOK();


  //
  // Set a new decoder to use.
  //
  public abstract boolean setDecoder(AudioDecoder decoder);

}  // End of abstract class AudioProvider
