/*
 * Shows a message centred in a frame titled Error, with an OK button below it. Pressing OK or
 * closing the window disposes it. pack() sizes the window to its contents, and the caller is the
 * one that shows it.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** A small non-modal window that shows a message until OK is pressed. */
public class ErrorWindow extends Frame implements ActionListener {
  public ErrorWindow(String message) {
    super("Error");
    add("Center", new Label(message, Label.CENTER));
    Button ok = new Button("OK");
    ok.addActionListener(this);
    add("South", ok);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) { dispose(); }
    });
    pack();
  }

  public void actionPerformed(ActionEvent e) {
    dispose();
  }
}
