/*
 * Downloads a list of jars named relative to the JNLP code base through the Java Web Start
 * DownloadService and shows their progress in a small Swing window. It also installs a security
 * Policy that grants all permissions to those downloaded jars. DownloadJar records each jar as
 * pending in htStatus, starts a worker thread that loads them one by one, and receives progress
 * callbacks because this object is the listener. Once the last jar has started and progress
 * reaches 94 percent, a second thread polls htStatus until nothing is pending, then hides the
 * window and asks ReportControl to load the report.
 */
package Control;

import TallaTro.Mediator;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ComponentAdapter;
import java.net.URL;
import java.security.AccessController;
import java.security.AllPermission;
import java.security.CodeSource;
import java.security.Permission;
import java.security.PermissionCollection;
import java.security.Permissions;
import java.security.Policy;
import java.security.PrivilegedAction;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

import javax.jnlp.BasicService;
import javax.jnlp.DownloadService;
import javax.jnlp.DownloadServiceListener;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class CheckJar extends ComponentAdapter implements DownloadServiceListener  {    
    String Test ="";
    BasicService basicService = null;
    URL codeBase = null;
    DownloadService ds = null;
    DownloadServiceListener dsl = null;
    Hashtable<String,JPanel> ht = new Hashtable<String,JPanel>();
    private static JFrame jFrame = null;
    private static Progress view = null;
    /**
     * Static, so the frame, the view and these flags are shared by every instance in the JVM.
     * Within this class disposed is only ever set to true, and from then on the progress callbacks
     * leave the view alone.
     */
    private static boolean visible, disposed = false;
    /**
     * Counts jars not yet handed to loadResource. It is set to the list size and decremented
     * before each load, so it reaches 0 when the last jar starts.
     */
    private int allJars = 0;
    /**
     * Maps each jar name to "0" while pending, "1" once loaded, or "-1" if loading threw. Keys are
     * the names exactly as passed to DownloadJar.
     */
    public Hashtable<String , String> htStatus = new Hashtable<String ,String>();
    ArrayList<String> MyJar = new ArrayList <String> ();
    /**
     * Holds the full location strings (code base plus jar name) that the custom Policy matches. It
     * is synchronized because the policy can be queried from any thread while DownloadJar adds
     * entries.
     */
    private final Set<String> jarLocations = Collections.synchronizedSet(new HashSet<String>());
    ReportControl RC;
    public boolean LoadFromCache = false;
    /**
     * Needs the JNLP BasicService, which exists only under Web Start, and the icon resource. Any
     * failure is printed and rethrown, so no half-built instance escapes. The window is built here
     * but kept hidden until the first progress callback.
     */
    public CheckJar(ReportControl RC) throws Exception{
        this.RC = RC;   
       
        try {
            basicService = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");             
            codeBase = basicService.getCodeBase();             
            // The policy is installed before any jar is listed, so it grants nothing until
            // DownloadJar fills jarLocations.
            Policy.setPolicy(getAllPermissionPolicy());
            view = new Progress();
            jFrame = new JFrame();            
            jFrame.getContentPane().add(view, BorderLayout.CENTER);
            jFrame.setBounds(300, 300, 400, 300);            
            jFrame.pack();
            jFrame.setLocationRelativeTo(null);
            jFrame.setTitle("File Download");
            jFrame.setDefaultCloseOperation(
                    javax.swing.WindowConstants.HIDE_ON_CLOSE);
            jFrame.setResizable(false);
            jFrame.setIconImage(new ImageIcon(this.getClass().getResource("/Images/download.png")).getImage());
            visible = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;            
        }
    }
    /**
     * Looks up the DownloadService only once and reuses it. The URL is the code base string with
     * the jar name appended, so the name must not begin with a slash if the code base ends with
     * one. A null version asks about the unversioned resource. Lookup and URL errors are printed
     * and rethrown.
     */
    public boolean isExist(String JarName)throws Exception{
        try{
            if(ds == null)
                ds = (DownloadService) ServiceManager.lookup("javax.jnlp.DownloadService");
            if(ds == null)
                return false;
            Mediator.getInstance().println("checking jar " + JarName);            
            URL url=new URL(codeBase + JarName);
            boolean b=ds.isResourceCached(url, null);
            if (b) {
                Mediator.getInstance().println("jar found " + JarName); 
            }else{
                Mediator.getInstance().println("jar not found " + JarName); 
            }             
            return b;
        }
        catch(Exception e){            
            e.printStackTrace();
            throw e;
        }        
       
    }    
    /**
     * When LoadFromCache is set, marking disposed and cancelling the view timer keeps the progress
     * window from ever showing.
     */
    public synchronized void DownloadJar(ArrayList<String> Jar){
        if(LoadFromCache){
            disposed = true;                            
            view.CancelTimer = true;            
        }
        // This local list hides the field of the same name; only the argument is used.
        ArrayList<String> MyJar = Jar;
        ArrayList<URL> urls = new ArrayList<URL>();
        allJars = Jar.size();
        for(int i = 0; i < MyJar.size(); i++) {            
            try {
                 // The status is set to pending before the URL is built, so the completion poller
                 // waits for this name.
                 htStatus.put(MyJar.get(i), "0");                 
                 urls.add(new URL(codeBase + MyJar.get(i)));                 
                 // The exact string added here is what isFromCodeBase later compares against a
                 // CodeSource location.
                 jarLocations.add(codeBase + MyJar.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        final DownLoadThread thread = new DownLoadThread(urls, this);        
        // The thread is started inside doPrivileged so that the caller's restricted protection
        // domain does not limit the thread's creation.
        AccessController.doPrivileged(new java.security.PrivilegedAction() {
            @Override
            public Object run() {
                Thread t = new Thread(thread, "Check JAR DownLoadThread");
                t.start();
                return null;
            }
        });
    }  
    /**
     * Loads each URL in order on a background thread and reports progress to the listener it was
     * given, which is the enclosing CheckJar.
     */
    public class DownLoadThread implements Runnable {
        boolean Login = false;
        DownloadService ds;
        DownloadServiceListener dsl;
        ArrayList<URL> url;
        public DownLoadThread(ArrayList<URL> url, DownloadServiceListener dsl) {
            this.url = url;
            this.dsl = dsl;
        }
        @Override
        public void run() {
             try{
                // If the service is unavailable, ds stays null, the loop skips every URL, and
                // their statuses stay "0".
                ds = (DownloadService) ServiceManager.lookup("javax.jnlp.DownloadService");
            }catch(UnavailableServiceException e){
                ds = null;
                e.printStackTrace();
            }
            Mediator.getInstance().println("allJars size = " + allJars);
            for(int i = 0; i < url.size(); i++){
                if(ds != null){
                    // Removing the code base prefix gives back the jar name used as the htStatus
                    // key. For example, a code base string of length 20 followed by "lib/a.jar"
                    // yields "lib/a.jar".
                    String key = url.get(i).toString().substring(codeBase.toString().length());
                    try{
                        // Decremented before the load, so during the last jar's download allJars
                        // is already 0 and updateProgress can start the finishing phase.
                        allJars--;
                        Mediator.getInstance().println("allJars in for loop = " + allJars);
                        ds = (DownloadService) ServiceManager.lookup("javax.jnlp.DownloadService");
                        // The load runs synchronously on this thread, and progress, validating and
                        // downloadFailed are called on dsl while it runs.
                        ds.loadResource(url.get(i), null, dsl);
                        Mediator.getInstance().println("Loading Done " + getFileName(url.get(i)));
                        htStatus.put(key, "1");
                    }catch(Exception e){                        
                        htStatus.put(key, "-1");
                        e.printStackTrace();
                    }
                }
            }            
        }
    }
    /**
     * Runs in two phases keyed on the static visible flag. The first call below 100 percent shows
     * the window. A later call at 94 percent or more, once every jar has started, switches to
     * "Installing" and starts the completion thread. Setting disposed stops all further updates.
     */
    private void updateProgress(int overallPercent) {
         try {
             if (disposed) {            
                return;            
            }
            if (overallPercent == 0) {
                view.setTitle("Downloading ");
                view.setMessage("Required Files....");
                view.setProgress(-1);            
            }
            if (visible) {   
                Mediator.getInstance().println("visible allJars = " + allJars + " overallPercent = " + overallPercent );
                // The condition needs allJars == 0 as well, so a single jar reaching 94 percent
                // does not end the window while others are still queued.
                if (overallPercent >= 94 && jFrame != null && allJars == 0) {
                    System.out.println(overallPercent );
                    visible = false;
                    disposed = true;
                    
                    final JFrame f = jFrame;
                    view.setMessage("Installing");
                    view.setTitle("..");
                    view.setProgress(99);
                    // waits until every jar is marked as loaded, then hides the window and loads the report
                    Thread t = new Thread(new Runnable() {
                        @Override
                        public void run() {
                        boolean Exit;
                        do
                            {
                                try
                                {
                                    Thread.sleep(2000);
                                }
                                catch( InterruptedException e )
                                {
                                }
                                // A full pass over htStatus sets Exit to false if any entry is
                                // still "0". Entries marked "-1" count as finished, so a failed
                                // jar does not block the report.
                                Enumeration e = htStatus.keys();
                                Exit = true;
                                String Dot = "...";
                                while(e.hasMoreElements())
                                {
                                    String Key = (String)e.nextElement();
                                    if(htStatus.get(Key).equalsIgnoreCase("0"))
                                    {
                                        Exit = false;
                                        view.setMessage("Installing");
                                        view.setTitle(Dot);
                                        view.setProgress(98);
                                        try
                                        {   
                                            Thread.sleep(2000);;
                                        }
                                        catch(InterruptedException e1)
                                        {
                                        }
                                        // The dots grow by four per pending entry seen: 3, 7, 11,
                                        // and so on up to 31, which is over 30 and resets them to
                                        // 14.
                                        Dot += "....";
                                        if(Dot.length() > 30)
                                        {
                                            Dot = "..............";
                                        }
                                    }
                                }
                        }
                        while(!Exit);
                        {
                            // This block runs once after the loop ends. It stops the view timer,
                            // pauses two seconds, hides the frame and then loads the report.
                            try{
                                    view.CancelTimer = true;
                                    Thread.sleep(2000);
                               }catch(InterruptedException e)
                                {
                                }
                              f.setVisible(false);
                              if(RC != null)
                              {
                                  RC.LoadReportAfterDownload();
                              }
                          }
                        }
                        }, "Check JAR");
                   t.start();
                }
            } else {
                // Showing the frame is posted to the event dispatch thread because this callback
                // arrives on the download thread.
                if(overallPercent < 100 && jFrame != null){
                    final JFrame f = jFrame;
                    visible = true;
                    java.awt.EventQueue.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            f.setVisible(true);
                        }
                    });
                }
            }
         }catch(Throwable t){
             t.printStackTrace();
         }
    }  
    @Override
    public void progress(URL arg0, String arg1, long readSoFar, long total, int overallPercent) {
        try{
           if(!disposed)
           {
               if(view != null)
               {
                   if(total > 0)
                   {     
                       view.setTitle("Downloading....");
                       view.setMessage("");
                       view.setProgress(overallPercent);
                   }
               }  
           }                 
           if (overallPercent > 0) {
                updateProgress(overallPercent);
           }    
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }                        
    }    
    @Override
    public void upgradingArchive(URL arg0, String version, int patchPercent, int overallPercent) {
        try{
            if(!disposed){
                if(view != null){
                    view.setTitle("Downloading.....");
                    view.setMessage("");
                    view.setProgress(overallPercent); 
                }
            }                                
            if (overallPercent > 0) {
               updateProgress(overallPercent);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void validating(URL arg0, String arg1, long entry, long total, int overallPercent) {
        try{
            if(!disposed){
                if (view != null) {
                    if (total > 0) {            
                        view.setTitle("Downloading.....");
                        view.setMessage("");
                        view.setProgress(overallPercent);            
                    }
                }            
            }
            if (overallPercent > 0) {
                updateProgress(overallPercent);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    @Override
    public void downloadFailed(URL url, String arg1) {
        try{
            if(!disposed){
                if(view != null){
                    view.setTitle("Download Failed");
                    view.setMessage(getFileName(url));
                }
            }   
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Returns the text after the last slash of the URL path. For example, "/app/lib/a.jar" becomes
     * "a.jar", and a path with no slash is returned whole. A null URL gives an empty string, and
     * an exception gives the URL's own text.
     */
    private String getFileName(URL url) {
        if (url == null) {
            return "";
        }
        try {
            String file = url.getFile().toString();
            int index = file.lastIndexOf("/");
            if (index >= 0) {
                file = file.substring(index + 1);
            }          
            return file;
        } catch (Exception e) {
            return "" + url;
        }
    }
    /**
     * Reports the view's own flag, or false when no view has been built.
     */
    public boolean isLoadingDone(){        
        if (view != null) {
            return view.isLoadingDone;
        } else {
             Mediator.getInstance().println("View is null");
        }
        return false;
    }
    /**
     * Matching is an exact string comparison of the code source location against the recorded jar
     * locations. A null code base, source or location never matches.
     */
    private boolean isFromCodeBase(CodeSource source) {
        if (codeBase == null || source == null || source.getLocation() == null) {
            return false;
        }
        return jarLocations.contains(source.getLocation().toString());
    }
    /**
     * Wraps the policy that was active before. Code from a recorded jar gets a collection holding
     * AllPermission, and implies returns true for it. Every other code source is answered by the
     * previous policy, or gets an empty Permissions and false if there was none.
     */
    private Policy getAllPermissionPolicy() {
        final Policy defaultPolicy = Policy.getPolicy();
        Policy policy = new Policy() {
            private java.security.PermissionCollection m_permissionCollection;
            public PermissionCollection getPermissions(
                    java.security.CodeSource p_codesource) {
                if (isFromCodeBase(p_codesource)) {
                    return getAllPermissionCollection();
                }
                return defaultPolicy != null ? defaultPolicy.getPermissions(p_codesource) : new Permissions();
            }
            public PermissionCollection getPermissions(
                    java.security.ProtectionDomain p_domain) {
                if (p_domain != null && isFromCodeBase(p_domain.getCodeSource())) {
                    return getAllPermissionCollection();
                }
                return defaultPolicy != null ? defaultPolicy.getPermissions(p_domain) : new Permissions();
            }
            public boolean implies(ProtectionDomain p_domain, Permission p_permission) {
                if (p_domain != null && isFromCodeBase(p_domain.getCodeSource())) {
                    return true;
                }
                return defaultPolicy != null && defaultPolicy.implies(p_domain, p_permission);
            }
            private PermissionCollection getAllPermissionCollection() {
                // Built lazily on the first match, then reused for every matching domain.
                if (m_permissionCollection == null) {
                    m_permissionCollection = new java.security.AllPermission().newPermissionCollection();
                    m_permissionCollection.add(new AllPermission());
                }
                return m_permissionCollection;
            }
        };
        return policy;
    } 
}
