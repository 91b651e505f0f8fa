/*
 * Runs a MIDlet's lifecycle on one game-loop thread: the platform callbacks startApp, pauseApp and
 * destroyApp only feed events into notifyExternalEvent or set the exit flag, and the loop in run
 * turns those into calls to the abstract hooks a subclass implements. The first START_APP creates
 * the Display binding, an AALDevice and the loop thread. The loop then calls onInitApp once. While
 * started, each pass dispatches queued size, pause and resume events, clamps the frame time, and
 * runs input, update, vibration, sound, draw, flush and postDraw in that order. State and event
 * flags are static and are shared by the event callers and the loop thread.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public abstract class AALMidlet extends MIDlet implements Runnable
{
    /**
     * The loop in run moves UNINITIALIZED to STARTED after onInitApp, STARTED and PAUSED switch on
     * external events, and DESTROYED is set only once the loop ends.
     */
    private static final int MIDLET_STATE_UNINITIALIZED = 0;
    private static final int MIDLET_STATE_STARTED       = 1;
    private static final int MIDLET_STATE_PAUSED        = 2;
    private static final int MIDLET_STATE_DESTROYED     = 3;
    
    /**
     * Event codes passed to notifyExternalEvent; which ones act depends on the current state, and
     * the rest are ignored in that state.
     */
    public static final int EXTERNAL_EVENT_PAUSE_APP        = 0;
    public static final int EXTERNAL_EVENT_HIDE_NOTIFY      = 1;
    public static final int EXTERNAL_EVENT_START_APP        = 2;
    public static final int EXTERNAL_EVENT_SHOW_NOTIFY      = 3;
    public static final int EXTERNAL_EVENT_SIZE_CHANGED     = 4;
    public static final int EXTERNAL_EVENT_LARGE_ELAPSED_TIME = 5;
    public static final int EXTERNAL_EVENT_REQUEST_PAUSE    = 6;
    
    /**
     * Bounds in milliseconds for s_elapsedTimeClamped; MIN_ELAPSED_TIME is also the shortest frame
     * the loop allows, so it runs at most about 40 frames per second.
     */
    private static final int MIN_ELAPSED_TIME   = 25;
    private static final int MAX_ELAPSED_TIME   = 100;
    
    /**
     * Milliseconds slept each started frame; paused passes sleep fifty times this, 500 ms.
     */
    private static final int GAMELOOP_IDLE_TIME = 10;
    
    public static AALMidlet s_instance;
    
    private static Thread   s_gameLoopThread;
    private static int      s_midletState;
    private static boolean  s_exitRequested;
    
    /**
     * Set by notifyExternalEvent and cleared by the loop after it calls the matching hook, so
     * these hooks run on the loop thread rather than the caller's.
     */
    private static boolean s_dispatchResumeApp;
    private static boolean s_dispatchSizeChanged;
    private static boolean s_dispatchPauseApp;
    
    private static long s_currentTimeStamp;
    private static long s_previousTimeStamp;
    
    /**
     * Raw milliseconds since the previous loop pass; s_elapsedTimeClamped holds it limited to
     * 25..100 and is set only in the started state.
     */
    public static int s_elapsedTimeReal;
    public static int s_elapsedTimeClamped; 
    
    public static Display s_display;
    
    public AALMidlet()
    {
        super();
        
        // Static methods such as notifyExternalEvent reach the subclass through this reference, so
        // a later construction replaces it.
        s_instance    = this;
        s_midletState = MIDLET_STATE_UNINITIALIZED;
    }
    
    public static final void exit()
    {
        // Only sets the flag; the loop finishes its current pass and then runs the shutdown steps
        // after the while loop.
        s_exitRequested = true;
    }
	
    protected final void startApp()
    {
        // On the first start this builds the display and loop thread; from paused it queues a
        // resume.
        notifyExternalEvent(EXTERNAL_EVENT_START_APP);
    }
    
    
    protected final void destroyApp( boolean p_unconditional)
    {
        // onDestroyApp runs later on the loop thread once it sees the flag, not inside this
        // callback.
        exit();
    }
	
    
    protected final void pauseApp()
    {
        // From the started state this calls onPauseApp at once on the caller's thread and switches
        // to paused.
        notifyExternalEvent(EXTERNAL_EVENT_PAUSE_APP);
    }
   
    public final void run()
    {
        // Seeding the previous stamp keeps the first s_elapsedTimeReal near zero instead of the
        // full epoch time.
        s_previousTimeStamp = System.currentTimeMillis();
        while( false == s_exitRequested)
        {
            s_currentTimeStamp  = System.currentTimeMillis();
            s_elapsedTimeReal   = (int) (s_currentTimeStamp - s_previousTimeStamp);
            s_previousTimeStamp = s_currentTimeStamp;
            
            if( MIDLET_STATE_UNINITIALIZED == s_midletState)
            {
                // Initialisation runs on the loop thread after it starts; until it finishes the
                // state stays UNINITIALIZED, so pause events arriving meanwhile are ignored.
                onInitApp();
                s_midletState = MIDLET_STATE_STARTED;
            }
            else if( MIDLET_STATE_STARTED == s_midletState)
            {
                // Queued events run before update in the order size, pause, resume; a
                // LARGE_ELAPSED_TIME or REQUEST_PAUSE event queues both, so onPauseApp and
                // onResumeApp run back to back in one frame.
                if( true == s_dispatchSizeChanged)
                {
                    s_instance.onSizeChanged();
                    s_dispatchSizeChanged  = false;
                }
                
                if( true == s_dispatchPauseApp)
                {
                    s_instance.onPauseApp();
                    s_dispatchPauseApp  = false;
                }
                
                if( true == s_dispatchResumeApp)
                {
                    s_instance.onResumeApp();
                    s_dispatchResumeApp = false;
                }
                
                // For example a 150 ms frame gives 100, a 12 ms frame gives 25, and 40 ms stays
                // 40; the unclamped value is what vibrationUpdate receives.
                s_elapsedTimeClamped = s_elapsedTimeReal;
                
                if( s_elapsedTimeClamped > MAX_ELAPSED_TIME)
                {
                    s_elapsedTimeClamped = MAX_ELAPSED_TIME;
                }
                else if( s_elapsedTimeClamped < MIN_ELAPSED_TIME)
                {
                    s_elapsedTimeClamped = MIN_ELAPSED_TIME;
                }
                
                // Input is polled before update, and draw, graphics flush and postDraw follow it
                // in that order.
                AALDevice.updateKeyboardHandler();
                AALDevice.updateCommandHandler();
                
                update();
                
                AALDevice.vibrationUpdate(s_elapsedTimeReal);
                AALDevice.soundUpdate();
                
                draw();
                AALDevice.s_instance.flushGraphics();
                postDraw();
                
                try
                {
                    Thread.sleep( GAMELOOP_IDLE_TIME);
                }
                catch( InterruptedException p_e)
                {}
                // Enforce a minimum frame time: if the frame was too short, sleep the remainder.
                long timeToWait = MIN_ELAPSED_TIME - (System.currentTimeMillis() - s_currentTimeStamp);
                // Example: a frame that started 12 ms ago, including the 10 ms idle sleep, gives
                // 25 - 12 = 13 ms more sleep; a frame already over 25 ms skips this.
                if( timeToWait > 0)
                {
                    try
                    {
                        Thread.sleep( timeToWait);
                    }
                    catch( InterruptedException p_exception)
                    {}
                }
            }
            else if( MIDLET_STATE_PAUSED == s_midletState)
            {
                try
                {
                    // While paused nothing is updated or drawn; the loop checks for a resume only
                    // every 500 ms, so resuming can lag by about that long.
                    Thread.sleep( GAMELOOP_IDLE_TIME * 50);
                }
                catch( InterruptedException p_exception)
                {}
                
                if( true == s_dispatchResumeApp)
                {
                    // onPauseApp was already called by notifyExternalEvent when the pause began,
                    // so only the resume hook runs here.
                    s_instance.onResumeApp();
                    
                    s_dispatchResumeApp = false;
                    
                    s_midletState       = MIDLET_STATE_STARTED;
                }
            }
        }
        
        // After this the state is DESTROYED, which notifyExternalEvent's switch ignores.
        onDestroyApp();
        
        s_midletState     = MIDLET_STATE_DESTROYED;
        
        s_display         = null;
        s_gameLoopThread  = null;
        
        notifyDestroyed();
    }
    
    public static final void notifyExternalEvent( int p_externalEvent)
    {
        // Size changes are recorded in every state but dispatched only while started, so one
        // arriving during a pause waits until the loop resumes.
        if( p_externalEvent == EXTERNAL_EVENT_SIZE_CHANGED)
        {
            s_dispatchSizeChanged = true;
        }
        
        switch( s_midletState)
        {
            case MIDLET_STATE_UNINITIALIZED:
            {
                if( p_externalEvent == EXTERNAL_EVENT_START_APP)
                {
                    
                    // The null check lets only the first START_APP create the device and thread,
                    // even if another arrives before onInitApp has moved the state on.
                    if( s_display == null)
                    {
                        s_display = Display.getDisplay( s_instance);
                        
                        // The new device object is not stored here; the next line shows
                        // AALDevice.s_instance.
                        new AALDevice();
                        
                        s_display.setCurrent( AALDevice.s_instance);
                        
                        s_gameLoopThread  = new Thread( s_instance);                        
                        s_gameLoopThread.start();
                    }
                }
            }
            break;
            case MIDLET_STATE_STARTED:
            {
                if(  (p_externalEvent == EXTERNAL_EVENT_PAUSE_APP)
                    || (p_externalEvent == EXTERNAL_EVENT_HIDE_NOTIFY))
                {
                    // Unlike the queued events, this hook runs here on the caller's thread before
                    // the state flips to PAUSED.
                    s_instance.onPauseApp();
                    s_midletState   = MIDLET_STATE_PAUSED;
                }
                else if(  (p_externalEvent == EXTERNAL_EVENT_LARGE_ELAPSED_TIME)
                    || (p_externalEvent == EXTERNAL_EVENT_REQUEST_PAUSE))
                {
                    // The state stays STARTED; the loop runs onPauseApp then onResumeApp on its
                    // next pass.
                    s_dispatchPauseApp  = true;
                    s_dispatchResumeApp = true;
                }
            }
            break;
            case MIDLET_STATE_PAUSED:
            {
                if(  (p_externalEvent == EXTERNAL_EVENT_START_APP)
                        || (p_externalEvent == EXTERNAL_EVENT_SHOW_NOTIFY))
                {
                    // Only queued; the loop's paused branch calls onResumeApp and returns to
                    // STARTED.
                    s_dispatchResumeApp = true;
                }
            }
            break;
            default:
        }
    }
    
    
    /**
     * Releases device resources through AALDevice.cleanup, then requests garbage collection and
     * waits 100 ms before returning.
     */
    public static void forceCleanup()
    {
        AALDevice.cleanup();
        
        AALMidlet.callGarbageCollector();
        AALMidlet.checkLargeElapsedTime();
    }
    
    public static final void callGarbageCollector()
    {        
        // System.gc is only a request; the following sleep blocks the calling thread for 100 ms.
        System.gc();
        
        try
        {
            Thread.sleep( 100);
        }
        catch( InterruptedException p_e)
        {}
    }
    
    public static final void outputDebugString( String p_message)
    {
	}
	
	public static final void outputException( Exception p_exception)
    {
	}
	
	
    public static final void outputMemoryUsage( String p_postfixMessage)
    {
		s_instance.outputMemoryUsageImpl(p_postfixMessage);
	}
	
	/**
	 * Draws through the subclass on the caller's thread without flushing graphics, unlike the
	 * loop's draw step.
	 */
	public static final void paint()
    {
		s_instance.draw();
	}
	
    public static final void checkLargeElapsedTime()
    {
    }
    
    
    public static final void platformRequest( String p_url, boolean p_alwaysExit)
    {
        try
        {
            // If the request throws, the exception is swallowed and exit is not requested.
            s_instance.platformRequest( p_url);
            AALMidlet.exit();
        }
        catch( Exception p_e)
        {
        }
    }
	
    /**
     * Hooks the subclass provides; the loop calls them on its own thread, except onPauseApp on a
     * direct pause, which runs on the event caller's thread.
     */
    protected abstract void onInitApp();
    protected abstract void onPauseApp();
    protected abstract void onResumeApp();
    protected abstract void onDestroyApp();
    protected abstract void onSizeChanged();
    
    protected abstract void outputDebugStringToConsoleImpl( String p_message, int p_replaceIndex);
    protected abstract void outputMemoryUsageImpl( String p_postfixMessage);
    
    /**
     * Called once per started frame in the order update, draw, postDraw, with graphics flushed
     * between draw and postDraw.
     */
    protected abstract void update();
    protected abstract void draw();
    protected abstract void postDraw();
}
