/*
 * Shows a read-only disclaimer in an editor pane inside a scroll pane that fills the panel.
 * initComponents first fills the pane with plain text. The constructor then switches the pane to
 * HTML and loads the Disclaimer.html resource found next to this class. If loading fails, the
 * exception is printed and the panel still appears.
 */
package SC;

import java.net.URL;

import javax.swing.JPanel;

public class Disclaimer extends JPanel{

        public Disclaimer(){
             
        initComponents();
        jEditorPane1.setContentType("text/html");     

        try {
            // getResource returns null when the file is missing, and setPage then throws. The
            // catch block handles that case.
            final URL helpURL = Disclaimer.class.getResource("Disclaimer.html"); 
            jEditorPane1.setPage(helpURL);
        } catch (Exception e) {
            e.printStackTrace();
        }    
        }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jEditorPane1 = new javax.swing.JEditorPane();

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Not editable, so the disclaimer can be read and selected but not changed.
        jEditorPane1.setEditable(false);
        jEditorPane1.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jEditorPane1.setText("Meridian Trade House (Pvt.) Ltd has launched online trading services. It reserves the right to decide the criteria based on which customers would be allowed to avail of these services. Meridian Trade House(Pvt.) Ltd. and its owners/affiliates are  not  liable  for  damages caused by any performance, failure  of  performance, error,  omission, interruption, deletion, defect, delay in transmission, computer virus, communications line  failure, and unauthorized access to the personal accounts. Users shall bear all responsibility of keeping the password secure. Meridian Trade House (Pvt.) Ltd. is not responsible for the loss or misuse of the password. The content of the online trading platform and the interpretation of data are solely the personal views of ours.  Users  are  advised  to  use  the  data for the purpose  of  information only  and  rely  on  their own judgment  while  making  investment decisions. The investments discussed or recommended may not be suitable for all investors. Meridian Trade House (Pvt.) Ltd does not warranty the timeliness, accuracy, the profitability and losses. Meridian Trade House reserves the right to terminate the accounts of subscribers / customers, who violate the proprietary rights, in addition to necessary legal action.");
        jEditorPane1.setName("jEditorPane1"); // NOI18N
        jScrollPane1.setViewportView(jEditorPane1);

        // The scroll pane fills the panel in both directions. It starts at a preferred size of 438
        // by 278 pixels and can grow without limit.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 438, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 278, Short.MAX_VALUE)
        );
    }
    private javax.swing.JEditorPane jEditorPane1;
    private javax.swing.JScrollPane jScrollPane1;
}
