/*
 * A Swing window that stands in for a text terminal. The constructor builds a read-only black text
 * area, routes System.out into it through TextAreaOutputStream, and shows the window. Every key
 * pressed in the area goes back to the owning GraphicalTerminal, and clear() empties the area
 * before each frame is printed. Because System.out is replaced for the whole program, any later
 * println shows up in this window.
 */
package display;

import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * Cette classe implémente un terminal graphique.
 */
class Console extends javax.swing.JFrame {

    private TextAreaOutputStream outArea;
    private Display.GraphicalTerminal term;

    public Console(Display.GraphicalTerminal term) throws UnsupportedEncodingException {
        // This must run first because it creates jTextArea1, which the next lines use.
        initComponents();
        this.term = term;
        this.outArea = new TextAreaOutputStream(jTextArea1);
        // Autoflush makes each println flush, and each flush is what appends the text to the area.
        System.setOut(new PrintStream(outArea, true, "utf-8"));
        setVisible(true); //Es necesario para mostrar la ventana
    }

    public void clear() {
        outArea.clear();
    }

    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        jTextArea1 = new javax.swing.JTextArea();

        // Closing the window ends the whole program, including other threads.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Terminal Emulator");
        setResizable(false);

        jTextArea1.setEditable(false);
        jTextArea1.setBackground(new java.awt.Color(0, 0, 0));
        // The 80 columns and 24 rows set the preferred size that pack() uses further down.
        jTextArea1.setColumns(80);
        jTextArea1.setFont(new java.awt.Font("Lucida Console", java.awt.Font.PLAIN, 14));
        jTextArea1.setForeground(new java.awt.Color(187, 187, 187));
        jTextArea1.setLineWrap(true);
        jTextArea1.setRows(24);
        jTextArea1.setTabSize(4);
        jTextArea1.setToolTipText("");
        jTextArea1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jTextArea1.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                jTextArea1KeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(jTextArea1);

        // Zero gaps on both axes make the scroll pane fill the whole content pane.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(jScrollPane1)
                .addGap(0, 0, 0))
        );

        pack();
    }

    /**
     * Every key is forwarded; handleInput acts only on the arrow keys.
     */
    private void jTextArea1KeyPressed(java.awt.event.KeyEvent evt) {//1)captura
        term.handleInput(evt);
    }

    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JTextArea jTextArea1;

}
