package mellatix.tango.applets.sharedbrowser;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.Rectangle;

import netscape.javascript.JSObject;
import netscape.security.PrivilegeManager;

import mellatix.tango.TAgent;
import mellatix.tango.TControlListener;
import mellatix.tango.TDataListener;
import mellatix.tango.TFocusListener;
import mellatix.tango.TLAgentApplet;
import mellatix.tango.TLListener;
import mellatix.tango.TangoException;
import mellatix.tango.consts.Const;
import mellatix.tango.messages.AppEventMessage;

/**
 * Opens a named browser window shared by a TANGO session. The master's MonitorThread sends URL
 * changes, and every participant applies received URLs through setNewURL.
 */
public class SBC extends Applet implements TControlListener, TDataListener, TFocusListener, TLListener {

  public TLAgentApplet secretAgent;
  public TAgent agent; 
  private boolean master;
  public JSObject win=null;
  volatile MonitorThread thread;
  public volatile boolean stopped=false;

  public String wname;
  
  public void audioRequested(boolean isRequested) {
  }
  
  /**
   * Text is "<frame> <url>", split at the first space. With no space, the whole text is a URL for
   * the shared window.
   */
  public void crossReceive(String senderSessionName, byte[] data){
      System.out.println("Shared Browser: message from "+senderSessionName);
      String msg = new String(data);
      System.out.println("Shared Browser: " + msg);
      String frameName;
      String url;
      int i = msg.indexOf(' ');
      if (i == -1) {
	frameName=wname;
        url=msg;
      } else {
      frameName = msg.substring(0, i);
      url = msg.substring(i + 1);
      }
      setNewURL(frameName, url);
  }
  
  public void destroy() {
     System.out.println("SBC.destroy()");
     if (thread != null) { 
       thread = null;
     }
  }
  
  
  public void exitTango(){
    if (agent!=null) {
      agent.exit();
      agent = null;
    }
  }
  
  public void focusAssigned(boolean status) {
    if (status && !isUndefined(win)) {
	win.call("focus", null);
    }
  }
  
  public void init() {
    thread = null;
    
    setLayout(new FlowLayout());
    setBackground(Color.magenta);
    add(new Label("Shared Browser"));
    add(new Label("Don't close"));
    
    String initURL=getParameter("Init");
    if (initURL==null) initURL="default.html";
    if (!initURL.startsWith("http://") && !initURL.startsWith("https://")) initURL=getCodeBase().toString()+initURL;
    System.out.println("Shared Browser: new version 1.02");

    System.out.println("Shared Browser: initial URL - "+initURL);
    try {
      if (Const.inNetscape()) PrivilegeManager.enablePrivilege("UniversalBrowserAccess");
      else if (Const.inMSIE()) {
      }

      JSObject mwin=JSObject.getWindow(this);

      // the shared window name lies between the first and the last '_' of this window's name
      String name=(String) mwin.getMember("name");
      // For example, a name "a_b_c" gives "b". With fewer than two '_' the substring call throws,
      // and the catch below skips the rest of init.
      wname=name.substring(name.indexOf('_')+1,name.lastIndexOf('_'));
      
      Object[] openArgs = {
    		  initURL,wname
      };
      win= (JSObject) mwin.call("open", openArgs );
      
      try {
 	secretAgent = new TLAgentApplet(this);
	agent = new TAgent(secretAgent);
      } catch (TangoException e) {
	System.err.println("Shared Browser error: cannot connect to TANGO.");
      }
      // Without a TANGO connection the window is not placed, no listeners are registered, and
      // start() makes this applet master.
      if (agent!=null) {
        Rectangle r=agent.getGeometry();
        Object[] moveToArgs = {new Integer(r.x),new Integer(r.y)};
        System.out.println("SB Moving to x="+r.x+" y="+r.y);
        win.call("moveTo", moveToArgs);
      
        Object[] resizeToArgs = {new Integer(r.width),new Integer(r.height)};
      	win.call("resizeTo", resizeToArgs);
        System.out.println("SB Resizing to width="+r.width+" height="+r.height);
        
        secretAgent.setTLListener(this);
        agent.addTControlListener(this);
	agent.addTFocusListener(this);
        
        byte[] message = new byte[1];
        // Type 2 asks the master to send its current main URL.
        message[0] = 2; //ask for initial state
        send(message);
      }
    }
    catch (Exception e) {
      System.err.println("Shared Browser error: "+e.getMessage());
      e.printStackTrace();
    }
  } 

  private final boolean isUndefined(Object o) {
      if (o==null) return true;
      if (o.equals("undefined")) return true;
      return false;
  }

  /**
   * Rejects URLs from received messages whose scheme is not http, https or file, the schemes of the
   * shared pages, so javascript:, vbscript:, data: and the like are refused. Characters up to and
   * including space are dropped and the rest is lowercased before the check, so " Java\tScript:"
   * reads as javascript. A URL with no colon is relative to the current page and passes.
   */
  private static boolean isScriptURL(String url) {
      int colon = url.indexOf(':');
      if (colon < 0) return false;
      StringBuffer scheme = new StringBuffer();
      for (int i = 0; i < colon; i++) {
        char c = url.charAt(i);
        if (c > ' ') scheme.append(Character.toLowerCase(c));
      }
      String s = scheme.toString();
      return !(s.equals("http") || s.equals("https") || s.equals("file"));
  }
  
  public void masterChanged(boolean isMaster, String masterName) {
    System.out.println("SBC.masterChanged called");
    master=isMaster;
    // Losing mastership sets stopped and clears thread, which ends the running thread at its next
    // loop check. Gaining it with no thread clears stopped and starts a new one, and a thread that
    // is no longer the parent's ends all the same.
    if (master || (thread != null )) {
      if (!master && thread.isAlive()) {
	stopped=true;
        thread = null;
      } else if (master && thread==null) {
      	stopped=false;
        thread = new MonitorThread(win,this);
        thread.start();
      }
    }
  }
  
  
  public void participantJoined(String participantName) {
        System.out.println("New participant " + participantName + " joined.");
  }
  
  
  public void participantLeft(String participantName) {
        System.out.println("Participant " + participantName + " left.");
  }
  
  public void receive(AppEventMessage aem){
    int type=aem.getType();
    // 31 is the event type that send() uses for this applet's data.
    if (type==31) {
    	receive(aem.getData());
    }
  }
  
  public void receive(byte[] data){
    switch (data[0]) {
      case 1: // URL of a frame: "<frame> <url>"
        String msg = new String(data, 1, data.length-1);
        // Unlike crossReceive, this splits at the last space. The master's main-page report "
        // <url>" splits at index 0 and gives an empty frame name, which maps to the shared window.
        int i = msg.lastIndexOf(' ');
        String frameName = msg.substring(0, i);
        System.out.println("Received frame:"+frameName+" url:"+msg.substring(i+1));
	if (frameName.length()==0) frameName=wname;
        String url=msg.substring(i+1);
        setNewURL(frameName, url);
        break;
      case 2: // request for the initial state
        // Only the master answers a joiner's request, so one reply is sent.
        if (master){ 
    	  thread.sendInitialData();
        }
        break;
    }
    
  }
  
  private void send(byte[] b){
    AppEventMessage em=new AppEventMessage(31,b);
    secretAgent.send(em);
  }
  
  
  public void sendMsg(String msg) {
    try {
     byte[] info=msg.getBytes();
     // Byte 0 holds the type, 1 for a frame URL, and the text follows. Both ends use the platform
     // default charset.
     byte[] message=new byte[info.length+1];
     message[0]=1;
     for (int i=0;i<info.length;i++) message[i+1]=info[i];
      
     send(message);
    } catch (Exception e) {
      System.err.println("Shared Browser error: "+e.getMessage());
      e.printStackTrace();
    }
  }

  public void sendNewURL(String frame,String url) {
     System.out.println("Sending "+frame+"  "+url);
     sendMsg(frame+' '+url);

  }
  
  /**
   * Navigates the window itself when its name equals frame, otherwise the first top-level frame
   * with that name. An href that already equals url is left alone to avoid a reload.
   */
  public void setNewURL(String frame, String url) {
     if (Const.inNetscape()) PrivilegeManager.enablePrivilege("UniversalBrowserAccess");
     else if (Const.inMSIE()) {
     }

   try {
   	if (isUndefined(win)) return;
        if (url==null || isScriptURL(url)) return;
        String name=(String)win.getMember("name");
        if (isUndefined(name)) return;
        if(name.equals(frame)) {
	  JSObject loc=(JSObject)win.getMember("location");
	  if (isUndefined(loc)) return;
	  String h=(String)loc.getMember("href");
	  if (isUndefined(h)) return;
 	  if(!url.equals(h)) {   
          // don't go if the sent URL is the same as current URL		
            	win.setMember("location",url);
	  }
          return;
        }
        JSObject frameList=(JSObject)win.getMember("frames");
        if (isUndefined(frameList)) return;
        int count=((Double)frameList.getMember("length")).intValue();
	for (int i=0;i<count;i++) {
	  JSObject f=(JSObject)frameList.getSlot(i);
	  if (isUndefined(f)) return;
          String frameName=(String)f.getMember("name");
          if (isUndefined(frameName)) return;
     	  if(frameName.equals(frame)) {
	    JSObject loc=(JSObject)f.getMember("location");
            if (isUndefined(loc)) return;
  	    String h=(String)loc.getMember("href");
  	    if (isUndefined(h)) return;
 	    if(!url.equals(h)) {   
              // don't go if the sent URL is the same as current URL		
            	f.setMember("location",url);
	    }	
            return;
	  }
	}
      } catch (Exception e) {
        System.err.println("Shared Browser error: "+e.getMessage());
	e.printStackTrace();
      }
  }
  
 
  public void start() {
    System.out.println("SBC.start()");
    // With no agent, this applet acts as master on its own.
    if (agent!=null) master=agent.isMaster();
    else master=true;
   
    if (master && thread==null) {
      stopped=false;
      thread = new MonitorThread(win,this);
      thread.start();
    }
  }
  
  public void stop() {
     // Setting this flag, or clearing the thread field, ends the MonitorThread loop at its next
     // check. start() clears the flag for a new thread.
     stopped=true;
    System.out.println("SBC.stop()");
    if (thread != null) {
      thread = null;
    }
    if (agent!=null) agent.exit();
    if (!isUndefined(win)) win.call("close", null);
  }
}
