/*
 * Full-screen canvas that creates a GameEngine for the screen size, passing itself twice, and
 * forwards painting, key and pointer events to it.
 */
package obsatra;

import com.dortavex.template.HitTheBeavers;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public final class GameCanvas
        extends Canvas
        implements GameListener 
{
    private GameEngine game;
    private boolean       introShown = true;
    public GameCanvas()
    {
        setFullScreenMode(true);
        game = GameEngine.create(
            HitTheBeavers.midlet,
            getWidth(), getHeight(),
            this, this, "RiBd/J2me/Game/NinjaFruitCutter"
        );
    }
    
    protected void paint(Graphics g)
    {
        g.setColor( 0xffffff );
        g.fillRect(0,0,getWidth(),getHeight());

        // While introShown is false the engine draws at the origin; otherwise it is activated
        // before each draw.
        if( !introShown ) {
            game.drawAt(g,0,0);
            return;
        }
        game.setActive(true);

        
        game.draw(g);
    }
    
    public void onFrame() {
         
    }

    protected void keyPressed( int code ) 
    {
        switch( code ) {
            // Key code -5 sets introShown; every key, this one included, is still passed to the
            // engine and followed by a repaint.
            case -5:
                if( !introShown ) {
                    introShown = true;
                }
                break;
        }
        game.keyPressed(code);
        repaint();
    }
 
    protected void pointerPressed(int x, int y)
    {
        game.pointerPressed(x,y);
    }

    /**
     * serviceRepaints blocks until the pending paint has run, so the frame is drawn before this
     * returns; tag is ignored.
     */
    public void requestRedraw( final int tag ) {
        repaint();
        serviceRepaints();
    }
}
