/*
 * A small label with a close icon that hides one row panel and its separator when pressed, then
 * revalidates and repaints the shared container. Hovering swaps the gray icon for the normal one,
 * and leaving restores the gray icon.
 */
package Watches;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;

public class CloseButton extends JLabel
{
    private final JPanel container;
    private final JPanel removeIt;

    public CloseButton(final JPanel container,final JPanel removeIt,final JSeparator sepRow)
    {
        this.container=container;
        this.removeIt=removeIt;

        setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/closegray12x12.png")));

        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // The row is hidden rather than removed, so its components stay in the container,
                // and hiding it again later has no effect.
                sepRow.setVisible(false);
                removeIt.setVisible(false);
                container.validate();
                container.repaint();
            }

            @Override
            public void mouseEntered(MouseEvent e)
            {
                setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/close12x12.png")));
            }

            @Override
            public void mouseExited(MouseEvent e)
            {
                setIcon(new ImageIcon(getClass().getResource("/pmex/gui/images/closegray12x12.png")));
            }

        });


    }

}
