/*
 * A tree of RSS sources under one root node, "RSS Sources", from which the user picks a source
 * whose feed is loaded into RSSTab's table. The constructor parses LogCommon.RSSURL, a string of
 * "url|title$" entries, into rssTab.URLMap (URL to title) and adds one leaf per title. Selecting a
 * leaf maps its label back to a URL with getRSSURL and queues getRSSFeedParser on a single daemon
 * thread. That method reuses a Feed cached in rssTab.feedMap or reads and caches a new one, fills
 * the table and relabels the node as "title(count)". A right-click menu deletes or refreshes the
 * selected source. Much of the state lives in RSSTab fields (model, path, node, rows, table,
 * URLMap, feedMap).
 */
package MessageWindow;

import common.gui.util.AppConfig;
import common.gui.util.LogCommon;
import common.gui.util.MyColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.Position;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.xml.stream.XMLStreamException;

public class RSSURLHolder extends JPanel {
      ImageIcon loaderIcon = new ImageIcon(getClass().getResource(AppConfig.loaderIconPath));

    DefaultListModel model = new DefaultListModel();
    private RSSTab rssTab;
    final String treeTitle = "RSS Sources";
    /**
     * getRSSFeedParser sets this to the URL it loads last, before the load runs, so it holds the
     * URL even when that load fails; it starts as the root title.
     */
    String lastShowingURL = "RSS Sources";

    /**
     * Root of the tree; sources are added as its direct children, and RenameNode scans only those
     * children.
     */
    final DefaultMutableTreeNode RSSURL = new DefaultMutableTreeNode(treeTitle);
    JPopupMenu popupMenu = new JPopupMenu();
    JPopupMenu popupMenu2 = new JPopupMenu();
    /**
     * A single worker thread means loads for successive selections run one at a time in the order
     * they were queued; it is a daemon so it does not keep the JVM alive.
     */
    private final ExecutorService feedLoader = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "treeValueChanged");
            t.setDaemon(true);
            return t;
        }
    });
    public RSSURLHolder(RSSTab rssTab) {
        this.rssTab = rssTab;
        initComponents();
        ImageIcon ChildIcon = new ImageIcon(getClass().getResource("/Images/RSS.png"));
        ImageIcon ParentIcon = new ImageIcon(getClass().getResource("/Images/RSSSources.png"));
        // The renderer chooses the icon by whether a node is a leaf.
        MyRenderer render =new MyRenderer(ChildIcon,ParentIcon);
        tree.setCellRenderer(render);
        tree.setBorder(null);
        render.setTextSelectionColor(Color.BLACK);
        render.setBackgroundSelectionColor(MyColors.MarketWatchSelectedRowColor);
        render.setBorderSelectionColor(MyColors.MarketWatchSelectedRowColor);
        render.setBorder(null);
        
        JMenuItem removeURL = new JMenuItem("Delete       ");
        removeURL.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The label may carry a count, so only the part before the first "(" is used as
                // the source title; for example "News(12)" gives "News".
                String nodeName = tree.getLastSelectedPathComponent().toString();
                int index = tree.getRowForPath(tree.getSelectionPath());
                String name=nodeName.split("\\(")[0];
                int con = JOptionPane.showConfirmDialog(null, "Do you want to delete " + name+"?", "RSS Source Deletion", JOptionPane.YES_NO_OPTION);

                if (con == JOptionPane.YES_OPTION) {

                    // Order: the selected node leaves the tree, the table rows are cleared and the
                    // table refreshed, then the URL is found by title in URLMap (not in the tree)
                    // and removed before AddURLInfo runs.
                    removeNode(nodeName);
                    rssTab.rows.clear();
                    rssTab.table.addNotify();
                    String url = getRSSURL(nodeName.split("\\(")[0]);
                    rssTab.URLMap.remove(url);
                    rssTab.AddURLInfo();
                }
            }
        });

        removeURL.setIcon(new ImageIcon(getClass().getResource("/Images/delete.png")));
        popupMenu.add(removeURL);

        JMenuItem refresh = new JMenuItem("Refresh       ");
        refresh.addActionListener(new ActionListener() {
            // A flag kept per menu item: a click while a refresh of this item is running does
            // nothing.
            boolean InRefresh = false;
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!InRefresh) {
                    new Thread(new Runnable(){
                        @Override
                        public void run() {
                            InRefresh = true;
                            String nodeName = tree.getLastSelectedPathComponent().toString();
                            String url = getRSSURL(nodeName.split("\\(")[0]);
                            rssTab.Refresh(url);
                            InRefresh = false;
                        }
                    },"refresh").start();
                }
            }
        
        });
        refresh.setIcon(new ImageIcon(getClass().getResource("/Images/refresh.png")));
        popupMenu.add(refresh);


        JMenuItem paste = new JMenuItem("Paste        ");
        paste.addActionListener(new ActionListener() {
       @Override
            public void actionPerformed(ActionEvent e) {
              // getClipboard returns null when the clipboard holds no text.
              rssTab.txtURL.setText(getClipboard());
            }
        });
        paste.setIcon(new ImageIcon(getClass().getResource("/Images/paste.png")));
        popupMenu2.add(paste);
     
        // The literal string "null" in the stored list means there are no saved sources.
        if (!LogCommon.RSSURL.equalsIgnoreCase("null")) {
            addNodes(LogCommon.RSSURL);
        }
    }
    //Rebuilds the stored RSS source list without the source of the given title
    public void getRemoveRSSURLUpdate(String name,int index) {
        // Rebuilds the list as "url|title$" entries and skips titles matching name, ignoring case;
        // for sources A, B and C, removing B gives "uA|A$uC|C$". countURL goes down by one whether
        // or not a title matched.
        LogCommon.RSSURL = "";
        for (int i = 0; i < rssTab.countURL;i++) {
            if(!rssTab.URLTitleInfo[i][1].equalsIgnoreCase(name)) {
            LogCommon.RSSURL= LogCommon.RSSURL+rssTab.URLTitleInfo[i][0]+ "|"+rssTab.URLTitleInfo[i][1] + "$";
            }
        }
        rssTab.countURL=rssTab.countURL-1;
    }

    
    public void addNode(String nodeName) {

        // Stores the tree model, the root path and the root node in rssTab's fields, and the new
        // node in the static RSSTab.nNode. Row 0 is the root, so getNextMatch from row 0 finds it,
        // and inserting at getChildCount appends the source after the existing ones. A null name
        // adds nothing.
        rssTab.model = (DefaultTreeModel) tree.getModel();
        if (nodeName != null) {
            RSSTab.nNode = new DefaultMutableTreeNode(nodeName);
            rssTab.path = tree.getNextMatch(treeTitle, 0, Position.Bias.Forward);

            rssTab.node = (MutableTreeNode) rssTab.path.getLastPathComponent();
            rssTab.model.insertNodeInto(RSSTab.nNode,rssTab.node, rssTab.node.getChildCount());
        }
    }

    private void addNodes(String nodeName) {
        if(!nodeName.equalsIgnoreCase("")){
            // For example "u1|News$u2|Sport$" splits into "u1|News" and "u2|Sport". If a URL
            // appears twice, its first title stays in URLMap, yet a node is still added for each
            // non-empty entry.
            String[] Url = nodeName.split("\\$");
            for (int i = 0; i < Url.length; i++) {
                String[] URLFeed = Url[i].split("\\|");
                if(!rssTab.URLMap.containsKey(URLFeed[0])){
                    rssTab.URLMap.put(URLFeed[0], URLFeed[1]);
                }
               if(!Url[i].equals(""))
                addNode(URLFeed[1]);
            }
        }
    }
    /**
     * Removes the currently selected node, not a node found by name; nodeName only has to be
     * non-empty and is compared with lastShowingURL. Before removal, the selection moves to the
     * previous sibling, else the next sibling, else the parent. That change fires
     * treeValueChanged, which may queue the new selection's feed.
     */
    public void removeNode(String nodeName) {

        rssTab.model = (DefaultTreeModel) tree.getModel();
        if(!(nodeName.equals(""))) {

        DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();

        if (selNode == null) {
            return;
        }
        MutableTreeNode parent = (MutableTreeNode) selNode.getParent();
        if (parent == null) {
            return;
        }
        MutableTreeNode toBeSelNode = selNode.getPreviousSibling();
        if (toBeSelNode == null) {
            toBeSelNode = selNode.getNextSibling();
        }
        if (toBeSelNode == null) {
            toBeSelNode = parent;
        }
        TreeNode[] nodes = rssTab.model.getPathToRoot(toBeSelNode);
        TreePath path = new TreePath(nodes);
        tree.scrollPathToVisible(path);
        tree.setSelectionPath(path);

            rssTab.model.removeNodeFromParent(selNode);
        }
        // The comparison ignores case; on a match the table is emptied and refreshed.
        if(nodeName.equalsIgnoreCase(lastShowingURL)){
                rssTab.rows.clear();
                rssTab.table.addNotify();
            } 
    }

     /**
      * Finds the first source whose label is text, alone or followed by "(n)", and sets its label
      * to "text(Size)", for example "News" with 12 gives "News(12)". A failed lookup is ignored.
      */
     public void RenameNode(String text,int Size) {

        try {
            for (int i = 0; i < RSSURL.getChildCount(); i++) {
                MutableTreeNode node = (MutableTreeNode) RSSURL.getChildAt(i);
                String label = node.toString();
                if (label.equalsIgnoreCase(text) || (label.length() > text.length()
                        && label.substring(0, text.length()).equalsIgnoreCase(text)
                        && label.substring(text.length()).matches("\\(\\d+\\)"))) {
                    node.setUserObject(text+"("+Size+")");
                    // rssTab.model is set by addNode or removeNode, and any exception here is
                    // swallowed by the catch below.
                    rssTab.model.nodeChanged(node);
                    break;
                }
            }
            
        } catch (Exception e) {
        }
        
    }
     private void setText(KeyEvent evt) {
        if (38 == (evt.getKeyCode())) {
           }
        else if (40 == (evt.getKeyCode())) {
        }
    }
     
    private void initComponents() {

        jScrollPane2 = new JScrollPane();
        // The tree is built on the RSSURL root, so nodes that addNode inserts through the model
        // show up here.
        tree = new JTree(RSSURL);

        jScrollPane2.setName("jScrollPane2");

        tree.setName("tree");
        tree.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                treeMouseClicked(evt);
            }

            @Override
            public void mousePressed(MouseEvent evt) {
                treeMousePressed(evt);
            }
        });
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(TreeSelectionEvent evt) {
              treeValueChanged(evt);
            }
        });
        jScrollPane2.setViewportView(tree);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 189, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(jScrollPane2, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 77, Short.MAX_VALUE)
        );
    }
    
   private void treeMousePressed(MouseEvent evt) {
    }

    /**
     * Scans URLMap values one by one, ignoring case, and returns the key of the first title that
     * matches, or "" if none does. When two URLs share a title, the map's iteration order decides
     * which one is returned.
     */
    public String getRSSURL(String str) {
        Iterator en = rssTab.URLMap.keySet().iterator();
        while(en.hasNext()) {
            Object obj = en.next();
            String st = rssTab.URLMap.get(obj).toString();
            if(st.equalsIgnoreCase(str)) {
                return obj.toString();
            }
        }
        return "";
    }
    
    /**
     * Runs on the feedLoader thread. The root title or an empty URL returns at once, which is what
     * getRSSURL's "" result leads to.
     */
    public void  getRSSFeedParser(String url) {
        if(url.equalsIgnoreCase(treeTitle) || url.equalsIgnoreCase("")) {
           return ;
        }
     
      
        lastShowingURL = url;
        if (rssTab.feedMap.containsKey(url)) {

           
            try {
                // Cached path: the stored Feed is shown again without being read a second time.
                Feed feed = rssTab.feedMap.get(url);
                ArrayList al = (ArrayList) feed.getMessages();
                rssTab.addAllRows(feed,al,url);
                
                // Relabels the source with its message count; for example 12 messages turn "News"
                // into "News(12)".
                RenameNode(rssTab.URLMap.get(url).toString(),feed.getMessages().size());
              
            } catch (UnsupportedOperationException ex) {
                ex.printStackTrace();
            }
        } else {
            try {
                // Uncached path: the feed is read through the shared parser and stored in feedMap
                // before the table is filled, so later selections use the cache.
                rssTab.feedParser.setURL(url);
                Feed feed = rssTab.ReadFeed(rssTab.feedParser);
                rssTab.feedMap.put(url, feed);
                rssTab.addAllRows(feed, feed.getMessages(),url);
                // Only a freshly read feed gets its first table row selected.
                rssTab.table.getSelectionModel().setSelectionInterval(0, 0);
                RenameNode(rssTab.URLMap.get(url).toString(),feed.getMessages().size());
                
            } catch (UnsupportedOperationException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            } catch (XMLStreamException ex) {
                ex.printStackTrace();
            } catch (Exception ex) {

                ex.printStackTrace();
            }
        }
    }


    private void treeMouseClicked(MouseEvent evt) {

        // Opens the menu on a right-click only when a node other than the root is selected; the
        // menu then acts on that selection.
        if ((tree.getLastSelectedPathComponent() != null) && !(tree.getLastSelectedPathComponent().toString().equalsIgnoreCase("RSS Sources")) && (SwingUtilities.isRightMouseButton(evt)) && (!tree.isSelectionEmpty())) {
            popupMenu.show(tree, evt.getX(), evt.getY());
        }
    }

    private void treeValueChanged(TreeSelectionEvent evt) {
       
        // Ignores an empty selection and the root.
        if ((tree.getLastSelectedPathComponent()==null) || tree.getLastSelectedPathComponent().toString().equalsIgnoreCase("RSS Sources")) {
            return;
        }
        else {
            // The URL is looked up on the event thread, and only the load is handed to the worker.
            String url = getRSSURL(tree.getLastSelectedPathComponent().toString().split("\\(")[0]);
            feedLoader.execute(new Runnable() {
                @Override
                public void run() {
                    getRSSFeedParser(url);
                }
            });
        }
    }
    public String getClipboard() {

        Transferable t
                = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);

        try {
            // Returns the clipboard text, or null when there is no string content or reading
            // fails.
            if (t != null && t.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                return (String) t.getTransferData(DataFlavor.stringFlavor);
            }
        } catch (Exception e) {
        }
        return null;
    }
    //Expands the tree and selects the first RSS source node
    void LoadOnFirstVisit() {
        String URLForFirstTime = "";
        if (rssTab.URLMap.size() > 0) {
            Iterator en = rssTab.URLMap.keySet().iterator();
            if(en.hasNext()) {
                URLForFirstTime = en.next().toString();
            }
            expandAll();
            // Once the tree is expanded, row 1 is the first source under the root. Selecting it
            // fires treeValueChanged, which loads that source's feed. This happens only when
            // URLMap is not empty.
            tree.setSelectionInterval(1,1);
        }
    }
    
    public void expandAll() {
        // getRowCount is read on every pass and grows as rows expand, so rows revealed by an
        // earlier expansion are reached too.
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }
    /**
     * Leaves get the RSS icon and other nodes the sources icon, so a root with no children, being
     * a leaf, shows the RSS icon. The selection colours and the null border are set again on every
     * call.
     */
    class MyRenderer extends DefaultTreeCellRenderer{
        Icon tutorialIcon;
        Icon ParentIcon;
        //Constructor included for setting up the Icons
        public MyRenderer(Icon icon,Icon ParentIcon){
            tutorialIcon =icon;
            this.ParentIcon=ParentIcon;
        }
        //Overriding to set up icons on Tree nodes
        @Override
        public Component getTreeCellRendererComponent(
                JTree tree,
                Object value,
                boolean sel,
                boolean expanded,
                boolean leaf,
                int row,
                boolean hasFocus) { 
            super.getTreeCellRendererComponent(tree, value, sel, expanded,leaf, row, hasFocus);
            if (leaf){
                setIcon(tutorialIcon);
            }
            else{
                setIcon(ParentIcon);
            }
            setTextSelectionColor(Color.BLACK);
            setBackgroundSelectionColor(MyColors.MarketWatchSelectedRowColor);
            setBorderSelectionColor(MyColors.MarketWatchSelectedRowColor);
            setBorder(null);
            return this;
        }
    }
    private JScrollPane jScrollPane2;
    public JTree tree;

}
