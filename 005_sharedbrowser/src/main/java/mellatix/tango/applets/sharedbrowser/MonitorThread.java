package mellatix.tango.applets.sharedbrowser;

import java.awt.Rectangle;
import java.util.Hashtable;

import netscape.javascript.JSObject;
import netscape.security.PrivilegeManager;

import mellatix.tango.consts.Const;

/**
 * Polls the shared browser window while this participant is master and reports main-page and frame
 * URL changes to the parent. The loop ends once parent.stopped becomes true or the parent's thread is
 * another.
 */
class MonitorThread extends Thread {
  
   String main;
   /**
    * Maps each frame name to the last href sent for it, so a frame is reported only when its URL
    * changes.
    */
   Hashtable frames; //of frames
   JSObject win;
   String name;
   SBC parent;
   
   public MonitorThread(JSObject w,SBC parent) {
       super("Shared Browser");
       if (Const.inNetscape()) PrivilegeManager.enablePrivilege("UniversalBrowserAccess");
       else if (Const.inMSIE()) {
       }
       win=w;
       this.parent=parent;
       name=(String)win.getMember("name");
       JSObject loc = (JSObject)win.getMember("location");
       main=(String)loc.getMember("href");


       frames=new Hashtable();
   }

    void checkFrames(JSObject win) {
        try {
	    if (Const.inNetscape()) PrivilegeManager.enablePrivilege("UniversalBrowserAccess");
	    else if (Const.inMSIE()) {
	    }

            JSObject frameList=(JSObject)win.getMember("frames");
	    // The scan stops at the first frame whose name, location or href cannot be read, so later
	    // frames wait for the next pass.
	    if (isUndefined(frameList)) return;
            int count=((Double)frameList.getMember("length")).intValue();
            for (int i=0;i<count;i++) {
		JSObject frame=(JSObject)frameList.getSlot(i);
		if (isUndefined(frame)) return;
                String frameName=(String)frame.getMember("name");
		if (isUndefined(frameName)) return;
		// An unnamed frame cannot be addressed, and the empty name stands for the shared window.
		if (frameName.length()==0) continue;
        	JSObject location=(JSObject)frame.getMember("location");
		if (isUndefined(location)) return;
                String locationURL=(String)location.getMember("href");
		if (isUndefined(locationURL)) return;
                if(locationURL!=null) {
		    String oldLocationURL=(String)frames.get(frameName);
		    if (!locationURL.equals(oldLocationURL)) {
                        parent.sendNewURL(frameName,locationURL);
                        frames.put(frameName,locationURL);
                    }
                }
            }
      } catch (Exception e) {
          System.err.println("Shared Browser error: "+e.getMessage());
          e.printStackTrace();
      }

    }

     String getMainURL()  {
        try {
	  if (Const.inNetscape()) PrivilegeManager.enablePrivilege("UniversalBrowserAccess");
	  else if (Const.inMSIE()) {
	  }

          String h = null;
          // Retries until an href is read. Read failures are ignored and retried, so this blocks
          // until the window has a location.
          while(true) {
            try {
	      if(win!=null && !win.equals("undefined")) {
                JSObject l=(JSObject)win.getMember("location");
	        if (l!=null && !l.equals("undefined")) {
                  h=(String)l.getMember("href");
   		}
              }
		  } catch (Exception e) {}
            if(h != null) {
	      return h;
            }
          }
      } catch (Exception e) {
          e.printStackTrace();
      }
      return null;
     }



    /**
     * A JavaScript undefined can arrive as null or as the string "undefined", and both count here.
     */
    private final boolean isUndefined(Object o) {
      if (o==null) return true;
	else {
          if (o.equals("undefined")) return true;
	  else {
            return false;
          }
        }
    }


    public void run() {
        try {
	  if (Const.inNetscape()) PrivilegeManager.enablePrivilege("UniversalBrowserAccess");
	  else if (Const.inMSIE()) {
	  }
	
          while(!(parent.stopped) && parent.thread==this) {
           try {
	  // If the user closed the shared window, or it could not be opened, it is reopened under the
	  // shared name at the last main URL and placed at the agent geometry. parent.win is updated so
	  // that setNewURL targets the new window.
	  if ((isUndefined(win) || ((Boolean)win.getMember("closed")).equals(Boolean.TRUE)) && !(parent.stopped)) {

		JSObject mwin=JSObject.getWindow(parent);
                Object[] openArgs={main, parent.wname};
	        win= (JSObject) mwin.call("open", openArgs );
		parent.win=win;

		Rectangle r=parent.agent.getGeometry();
	
		Object[] moveToArgs = {new Integer(r.x),new Integer(r.y)};
                System.out.println("SB Moving to x="+r.x+" y="+r.y);
	 	win.call("moveTo", moveToArgs);

		Object[] resizeToArgs = {new Integer(r.width),new Integer(r.height)};
		win.call("resizeTo", resizeToArgs);
		System.out.println("SB Resizing to width="+r.width+" height="+r.height);
	    }
            String url=getMainURL();
            if (!url.equals(main)) {
		// A new main page makes the remembered frame URLs stale, so every frame of the new page is
		// reported again. The empty frame name stands for the shared window itself.
		frames.clear();
                parent.sendNewURL("",url);
                main=url;
            }
	    
            checkFrames(win);
           } catch (Exception e) {
            // A failed pass is tried again at the next one.
            e.printStackTrace();
           }
            Thread.sleep(700);
          }
	System.out.println("SBC Thread: Excuse me, I'll be going now...");
      } catch (Exception e) {
          System.out.println("Thread exception in Shared Browser");
          e.printStackTrace();
       
      }
    }

    void sendInitialData() {
        parent.sendNewURL("",getMainURL());
    }

   
}
