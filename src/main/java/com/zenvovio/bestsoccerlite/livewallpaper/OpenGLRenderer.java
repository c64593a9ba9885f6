/*
 * Draws an animated wallpaper through the GLWallpaperService renderer callbacks. It shows a crest
 * drawn twice, optional background and overlay layers, pulsing rings, and coloured strips for each
 * entry in Objects.myballs. A Handler loop started by the constructor moves the strips every 30
 * ms. onSurfaceCreated builds textures, loads preferences and clears bPause, onSurfaceChanged sets
 * the projection, and onDrawFrame then draws each frame. Many fields are static and so shared by
 * every renderer, as are the Objects lists and the Vertexes and Textures registries; release stops
 * the loop and empties the registries once the last renderer goes.
 */
package com.zenvovio.bestsoccerlite.livewallpaper;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;

import com.rallavan.graphics.OpenGL;
import com.rallavan.graphics.Utils;
import com.rallavan.graphics.Vertexes;
import com.rallavan.texts.DynamicText;
import com.rallavan.texts.DynamicText3D;
import com.rallavan.textures.Textures;
import com.rallavan.utils.ScaleAnimator;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

/**
 * The static fields here (pause flag, crest, rotation angle, animator) hold one value for all
 * instances, so the last renderer to load preferences or reset the angle sets it for every other
 * one.
 */
public class OpenGLRenderer implements GLWallpaperService.Renderer {
	
	/**
	 * Font atlas from R.drawable.font1; createFontTextures slices it into square character cells
	 * of a sixteenth of its width.
	 */
	public static Bitmap fontBitmap;
	private Context mycontext;
	/**
	 * Preferences file read in onSurfaceCreated on every surface creation.
	 */
	public static final String SHARED_PREFS_NAME="bestsoccerlite_shared_prefs";
	/**
	 * Starts true, so neither the update loop nor onDrawFrame moves or draws anything until
	 * onSurfaceCreated has built textures, loaded preferences and cleared it.
	 */
	public static boolean bPause=true;
	
	
	/** Preferences **/
	public static boolean mRings=true;
	static boolean mChangeRings=false;
	/**
	 * Display toggles filled by loadSavedPrefs and read each frame, so a reload takes effect on
	 * the next frame drawn.
	 */
	private static boolean mDepth;
	private static boolean mBG=false;
	/**
	 * Crest key; setNewCrest turns it into a drawable, and createColor chooses the strip and ring
	 * palette from it.
	 */
	public static String mCrest="barca";
	private static boolean mSrehs=false;
	private static boolean mFPS;
	public static int mLineNumbers;
	/** Preferences **/
	
		
	private long cnt = 0;
	/**
	 * Density scale, set from Utils.getScale once per GL context.
	 */
	public static float SCALE=1.0f;
	/**
	 * Pulse shared by crest and rings: draw_rings advances it once per frame with next(), and
	 * draw_cimer only reads value(), so both grow and shrink in step.
	 */
	public static ScaleAnimator iAnimator = new ScaleAnimator(0.2f, 0.4f, 0.002f, true);
	/**
	 * Last result of FPSCounter.showFPS, shown only when the fps preference is on.
	 */
	private double NOW_FPS=60;
	private DynamicText3D fps_text;
	private DynamicText text;
	
	//sensor
	float mSensorX = 0;
	float mSensorY = 0;
	float mSensorZ = 0;
	//offset
	public float xOffset = 0.0f;
	public float yOffset = 0.0f;
	//rotation
	private boolean mRotate=true;
	/**
	 * Scene rotation in degrees, kept in [0, 360) by draw_all. The crest, background and overlay
	 * rotate by -angle inside their saved matrix, which offsets the turn that draw_all adds to the
	 * shared matrix, so those layers keep their orientation while strips and rings turn.
	 */
	public static float angle=0f;
	
	public boolean bCalcRun=true;//not paused
	
	/**
	 * Milliseconds between update runs, so strips move about 33 times a second whatever the frame
	 * rate.
	 */
	long UPDATE_TIME = 30; 
	Runnable update = new Runnable() { 
	  public void run() { 
		  // While paused, positions freeze, but the runnable still reschedules itself below.
		  if (!bPause)
		  {
			  // from_to picks the direction: 0 moves +y until y > 12, 1 moves -y until y < -6, 2
			  // moves -x until x < -6, and 3 moves +x until x > 8. For example, from_to 0 at y
			  // 11.9 with vely 0.2 reaches 12.1 and is removed.
			  if(Objects.myballs!=null){	
					// Backwards, so a removal does not shift the next ball into i and skip it.
					for (int i = Objects.myballs.size()-1; i >= 0; i--) {
						  ObjectBall myball=Objects.myballs.get(i);
						  // Null entries are skipped rather than removed.
						  if(myball==null) continue;
						  if(myball.type.equals("out_from_in")){
							  int from_to=myball.from_to;
							   
							   if(from_to==0){
								   myball.y+=myball.vely;
								   if(myball.y>12)
								   {
									   Objects.myballs.remove(i);
									   // An "out_from_in" ball that leaves is replaced at once, so
									   // their number holds steady.
									   Objects.addnewBall("out_from_in",0);
								   }
								   
							   }else
								   if(from_to==1){
									 
									   myball.y-=myball.vely;
									   if(myball.y<-6)
									   {
										   Objects.myballs.remove(i);
										   Objects.addnewBall("out_from_in",0);
									   }			   
								   }else
									   if(from_to==2){
											   myball.x-=myball.velx;
											   if(myball.x<-6)
											   {
												   Objects.myballs.remove(i);
												   Objects.addnewBall("out_from_in",0);
											   }			   
									   }else
										   if(from_to==3){
												  myball.x+=myball.velx;
												  if(myball.x>8)
												  {
													  Objects.myballs.remove(i);
													  Objects.addnewBall("out_from_in",0);
												  }
										 }	
						  }else{
							  // Any other type moves the same way but is dropped without
							  // replacement, so the list shrinks.
							  int from_to=myball.from_to;
							   
							   if(from_to==0){
								   myball.y+=myball.vely;
								   if(myball.y>12)
								   {
									   Objects.myballs.remove(i);
								   }
								   
							   }else
								   if(from_to==1){
									 
									   myball.y-=myball.vely;
									   if(myball.y<-6)
									   {
										   Objects.myballs.remove(i);
									   }			   
								   }else
									   if(from_to==2){
											   myball.x-=myball.velx;
											   if(myball.x<-6)
											   {
												   Objects.myballs.remove(i);
											   }			   
									   }else
										   if(from_to==3){
												  myball.x+=myball.velx;
												  if(myball.x>8)
												  {
													  Objects.myballs.remove(i);
												  }
										 }	  
							  	  
						  }
						   
						  
					}					 						 
				}
		  }
		    	        			   	    		    	    		
	    // Reposts itself, so the loop lasts until release removes the callback and clears update.
	    mHandler.postDelayed(update, UPDATE_TIME);	    	    	    	    		    		    	    	    
	  } 
	};
	/**
	 * Handler on the looper of the thread that runs the constructor, so update runs on that
	 * thread, not in the draw calls.
	 */
	Handler mHandler = null;
	/** renderers made and not yet released, such as a preview beside the home-screen wallpaper */
	static int renderers = 0;
	/**
	 * Counts this renderer for release and starts the update loop at once; the loop moves nothing
	 * while bPause is still true.
	 */
	public OpenGLRenderer(Context context) {
	    mycontext=context;
	    renderers++;
	    if(mHandler==null){
	    	mHandler = new Handler();
	    	mHandler.post(update);
	    }		   
	    	    		
	}
  
	float ringcoords[]={512,   0,   128, 128};
	/**
	 * Created in onSurfaceCreated; every draw method uses it, so drawing must wait until a surface
	 * has been created.
	 */
	OpenGL opengl=null;
	/** the GL context that the fonts and base vertices were last loaded into */
	private GL10 loadedGL=null;
	/**
	 * Degrees added to the scene rotation per frame; at 0.3 a full turn takes 1200 frames, 20
	 * seconds at 60 fps.
	 */
	float iangle=0.3f;
	public static String GL_VERSION;
	
	
	private String mBall;
	/**
	 * Kept as the preference string and parsed each frame in draw_cimer and draw_rings; each step
	 * adds 0.2 to the scale, so "2" adds 0.4. A non-numeric value throws NumberFormatException
	 * there.
	 */
	private String mCrestSize;
	private String mInner;
	private SharedPreferences mPreferences;
	
	/**
	 * Reads every wallpaper setting, rebuilding the crest, inner ring and strip textures with the
	 * setNew methods, so it has to run after onSurfaceCreated has made the GL context and the base
	 * vertices. Missing keys fall back to "barca", size "0", "ring1", "ball0" and 10 lines.
	 */
	void loadSavedPrefs(SharedPreferences sharedPreferences)
	{
		mCrest=sharedPreferences.getString("bestsoccerlite_wallpaper_crest", "barca");
		setNewCrest(mCrest);
		mCrestSize=sharedPreferences.getString("bestsoccerlite_wallpaper_crestsize", "0");
		
		mInner=sharedPreferences.getString("bestsoccerlite_wallpaper_inners", "ring1");
		setNewInner(mInner);
		
		mBall=sharedPreferences.getString("bestsoccerlite_wallpaper_balls", "ball0");
		setNewBall(mBall);
		
		mRings=sharedPreferences.getBoolean("bestsoccerlite_wallpaper_rings_on", true);
		mSrehs=sharedPreferences.getBoolean("bestsoccerlite_wallpaper_sreh_on", false);
		mChangeRings=sharedPreferences.getBoolean("bestsoccerlite_wallpaper_change_inner_touch_on", false);
		
		mBG=sharedPreferences.getBoolean("bestsoccerlite_wallpaper_bg_on", false);
		mFPS=sharedPreferences.getBoolean("bestsoccerlite_wallpaper_fps_on", false);
		mDepth=sharedPreferences.getBoolean("bestsoccerlite_wallpaper_depth_on", true);
		mRotate=sharedPreferences.getBoolean("bestsoccerlite_wallpaper_rotate_on", true);
		
		// A line count that is not a number throws here, before the ball list is rebuilt.
		Objects.MAXLINES=Integer.parseInt(sharedPreferences.getString("bestsoccerlite_wallpaper_line_numbers",  "10"));
					
		// The ball list is cleared and refilled only after MAXLINES has been set.
		Objects.removeBalls();
		Objects.addnewBalls();
		
	}
	
	/**
	 * Replaces the image behind the "csik0" vertex. The old vertex is released and removed with
	 * its texture, then a new 16x128 square is added under the same name, so draw_lines picks it
	 * up unchanged. Because loadSavedPrefs runs right after onSurfaceCreated, this 16x128 square
	 * replaces the 6x90 one made there.
	 */
	void setNewBall(String sBall)
	{
		int mball=0;
		if(sBall.equals("ball0"))mball=R.drawable.csik0;
		else if(sBall.equals("ball1"))mball=R.drawable.csik1;
		else if(sBall.equals("ball2"))mball=R.drawable.csik2;
		else if(sBall.equals("ball3"))mball=R.drawable.csik3;		
		String vertexName="csik0";
		// Assumes a "csik0" vertex is registered; onSurfaceCreated adds one before loadSavedPrefs
		// calls this.
		Vertexes.selectVertex(vertexName).release();
		Vertexes.removeVertex(vertexName);
		Textures.removeTexture(vertexName);
		Vertexes.addSquare3D(vertexName, mball,16,128);
	}
	
	/**
	 * Maps the crest key to its drawable; an unrecognised key ends at the last else and shows the
	 * cimer image, just as createColor falls back to the "barca" palette.
	 */
	void setNewCrest(String sCrest)
	{
		int mcrest=0;
		if(sCrest.equals("barca"))mcrest=R.drawable.cimer;else
		if(sCrest.equals("manchastar"))mcrest=R.drawable.manchaster;else
		if(sCrest.equals("bayern"))mcrest=R.drawable.bayern;else
		if(sCrest.equals("arsenal"))mcrest=R.drawable.arsenal;else
		if(sCrest.equals("real"))mcrest=R.drawable.real;else
		if(sCrest.equals("chelsea"))mcrest=R.drawable.chelsea;else
		if(sCrest.equals("juve"))mcrest=R.drawable.juve;else
		if(sCrest.equals("milan"))mcrest=R.drawable.milan;else
		if(sCrest.equals("liverpool"))mcrest=R.drawable.liverpool;else
		if(sCrest.equals("bocajuniors"))mcrest=R.drawable.bocajuniors;else
		if(sCrest.equals("newcastle"))mcrest=R.drawable.newcastle;else
		if(sCrest.equals("celticrangers"))mcrest=R.drawable.celticrangers;else
		if(sCrest.equals("celtic"))mcrest=R.drawable.celtic;else
		if(sCrest.equals("lyon"))mcrest=R.drawable.lyon;else
		if(sCrest.equals("dortmund"))mcrest=R.drawable.dortmund;else
		if(sCrest.equals("fcporto"))mcrest=R.drawable.fcporto;
		else
		if(sCrest.equals("schalke04"))mcrest=R.drawable.schalke04;else
		if(sCrest.equals("everton"))mcrest=R.drawable.everton;else
		if(sCrest.equals("fenerbahce"))mcrest=R.drawable.fenerbahce;else
		if(sCrest.equals("blackburnrovers"))mcrest=R.drawable.blackburnrovers;else
		if(sCrest.equals("android"))mcrest=R.drawable.android;
		else mcrest=R.drawable.cimer;
		// Same replace-in-place steps as setNewBall, on the "cimer" vertex that draw_cimer and
		// draw_fps select.
		String vertexName="cimer";
		Vertexes.selectVertex(vertexName).release();
		Vertexes.removeVertex(vertexName);
		Textures.removeTexture(vertexName);
		Vertexes.addSquare3D(vertexName, mcrest,66,66);
	}
	
	void setNewInner(String sInner)
	{
		int minner=0;
		if(sInner.equals("ring1"))minner=R.drawable.ring1;else
		if(sInner.equals("ring0"))minner=R.drawable.ring0;else
		if(sInner.equals("ring2"))minner=R.drawable.ring2;else
		if(sInner.equals("ring3"))minner=R.drawable.ring3;
		
		// The chosen ring image is stored under "ring0", the only name draw_rings draws.
		String vertexName="ring0";
		Vertexes.selectVertex(vertexName).release();
		Vertexes.removeVertex(vertexName);
		Textures.removeTexture(vertexName);
		Vertexes.addSquare3D(vertexName, minner,66,66);
	}
	
	/**
	 * Cuts the atlas into cells of width/16 pixels, row by row and left to right, registering each
	 * cell twice: as 3D square fontchar3D<n> and 2D square fontchar2D<n>. A 256x256 atlas gives
	 * 16-pixel cells and 256 of each kind. It reloads fontBitmap, replacing the one
	 * onSurfaceCreated assigned.
	 */
	static void createFontTextures()
	{
		fontBitmap=Utils.loadBitmapResource(R.drawable.font1, Bitmap.Config.RGB_565);
		int charSpriteSize=fontBitmap.getWidth()/16;
		int charCounter=0;
		
		for (int y = 0; y < fontBitmap.getHeight(); y=y+charSpriteSize)
			for (int x = 0; x < fontBitmap.getWidth(); x=x+charSpriteSize)
			{
				Bitmap newBitmap = Bitmap.createBitmap(charSpriteSize, charSpriteSize, Bitmap.Config.ARGB_8888);
				Canvas newBitmapCanvas = new Canvas(newBitmap);
				Rect srcRect = new Rect(x,y,x+charSpriteSize,y+charSpriteSize);
				Rect destRect = new Rect(0, 0, charSpriteSize, charSpriteSize);
				newBitmapCanvas.drawBitmap(fontBitmap,srcRect,destRect,new Paint());
				Vertexes.addSquare3D("fontchar3D"+charCounter, newBitmap,charSpriteSize, charSpriteSize);
				// The cell bitmap is not used again after registration and is recycled straight
				// away.
				newBitmap.recycle(); //trying to save memory
				charCounter++;
			}
		// Reset so the 2D names reuse the same indices as the 3D ones.
		charCounter=0;
		for (int y = 0; y < fontBitmap.getHeight(); y=y+charSpriteSize)
			for (int x = 0; x < fontBitmap.getWidth(); x=x+charSpriteSize)
			{
				Bitmap newBitmap = Bitmap.createBitmap(charSpriteSize, charSpriteSize, Bitmap.Config.ARGB_8888);
				Canvas newBitmapCanvas = new Canvas(newBitmap);
				Rect srcRect = new Rect(x,y,x+charSpriteSize,y+charSpriteSize);
				Rect destRect = new Rect(0, 0, charSpriteSize, charSpriteSize);
				newBitmapCanvas.drawBitmap(fontBitmap,srcRect,destRect,new Paint());
				Vertexes.addSquare2D("fontchar2D"+charCounter, newBitmap,charSpriteSize, charSpriteSize,false);
				newBitmap.recycle(); //trying to save memory
				charCounter++;
			}
	}

	/** Called when the surface is created or recreated. */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config)
	{
    	// A null gl does nothing, leaving bPause as it was.
    	if(gl!=null){
    		opengl=new OpenGL(gl,mycontext);
    		opengl.init();
	    	      	    		
			// Balls and rings are added on each creation; loadSavedPrefs below clears and refills
			// the balls but leaves the rings.
			Objects.addnewBalls();
			Objects.addnewRings();
			
		    // The new surface starts a fresh transform, so the counter-rotation angle starts from
		    // zero too.
		    angle=0;
	    			
			// Fonts and base vertices are built once per GL context: a recreated surface comes with
			// a new context, which holds none of the old textures.
			if(loadedGL!=gl)
			{
	    	   	fontBitmap=Utils.loadBitmapResource(R.drawable.font1, Bitmap.Config.RGB_565);
	    	   	
	    	   	SCALE=Utils.getScale(mycontext);

	        	width=Utils.getWidth(mycontext);
	        	height=Utils.getHeight(mycontext);

	        	// The static registries are emptied before rebuilding, which clears entries every
	        	// renderer shares, not only this one's.
	        	Textures.removeTextures();
	        	Vertexes.removeVertexes();
	        	
	        	createFontTextures();
	        	
		    	// Base vertices under the names the draw methods select; "cimer", "ring0" and
		    	// "csik0" are rebuilt by loadSavedPrefs at once with the preferred images.
		    	Vertexes.addSquare3D("cimer", R.drawable.cimer,66,66);
	        	
		    	Vertexes.addSquare3D("ground", R.drawable.ground,66,66);
		    	
				Vertexes.addSquare3D("ring0", R.drawable.ring0,66,66);

				Vertexes.addSquare3D("csik0", R.drawable.csik0,6,90);
							
				Vertexes.addSquare3D("sreh", R.drawable.sreh,106,106);
											    	
			    // A random suffix below 1000000 gives each creation its own text name.
			    fps_text=new DynamicText3D(mycontext,opengl,"text"+Utils.getRandomInt(1000000),-0.7f,0.35f,-22,"ffffff",0,false).setScale(1f);
			    fps_text.setText("fps").setDrawScale(0.2f);
			    // Recorded so that another onSurfaceCreated with the same gl skips the rebuild.
			    loadedGL=gl;
				
			}
			//preferences
		    mPreferences=mycontext.getSharedPreferences(SHARED_PREFS_NAME,Context.MODE_PRIVATE);		    
		    loadSavedPrefs(mPreferences);
		    // Only now may the update loop move balls and onDrawFrame draw.
		    bPause=false;
    	}
	    
	}
	private int width;
	private int height;
	
	/** Called when the surface changed size. */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height){
		// Sets the viewport and a 45 degree perspective with aspect width/height (1080x1920 gives
		// 0.5625), then turns 270 degrees about z and moves 7 along z. The angle restarts with
		// this new base transform.
		if(gl!=null) {
			opengl.createViewPort(width, height);
			opengl.setPerspective(45f, (float)width / height, 0.1f, 100.0f);
					
			opengl.rotate(270, 0f, 0f, 1);
			
			opengl.translate(0, 0, 7);
			angle=0;
			
		}		
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// Buffers are cleared even while paused, so a paused renderer shows an empty frame.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT); // clear color and depth buffer
		if(!bPause)
		{
			draw_all();
		}

	}
	/**
	 * Draw order: background, scene rotation, blended strips and rings, then crest, fps text and
	 * overlay in transparent-clear mode. Any exception is caught, so the rest of that frame is
	 * skipped and the next frame starts over.
	 */
	private void draw_all()
	{
				
		try{			
			draw_bg();		
									
			if(!bPause&&mRotate)
				{
					// Example: 359.9 plus 0.3 gives 360.2, stored as 0.2. The matrix itself only
					// gets iangle, so its rotation builds up frame by frame.
					angle+=iangle;
					if(angle>=360)angle-=360;
					opengl.rotate(iangle, 0f, 0f, 1);
				}
							
			opengl.setAlphaBlendEnabled();
			draw_lines();
			draw_rings();
			opengl.setAlphaBlendDisabled();
			
			opengl.setClearTransparentBGEnabled();
			draw_cimer();//LOGO
			draw_fps();
			if(mSrehs)draw_sreh();
			opengl.setClearTransparentBGDisabled();
		}catch (Exception e) {
			
		}
										
	}
	
	
	
	/**
	 * Draws the crest twice: a faint copy at z -10.4 scaled 2.6 + plus, then the main one at -10.5
	 * scaled 1 + pulse + plus. cnt grows by 3 per frame; past 1440 (480 frames) the main crest
	 * also turns about x by cnt - 1440 degrees. At 1800 that turn is 360, one full flip over 120
	 * frames; the next frame, at 1803, resets cnt to 0.
	 */
	private void draw_cimer() {
		int from_to_fade = 1440; // time for start fading
        int max_to_fade = 360; // time for fade to max
        cnt=cnt+3;
                 
        Vertexes.selectVertex("cimer").activateTexture();
        
        float anim=iAnimator.value();
        float plus=0.2f*Integer.parseInt(mCrestSize);
        //faint, enlarged copy of the crest
		if(!mSrehs)opengl.color4f(1,1,1,0.2f);
		else opengl.colorFromHEX("ffffff33");
		
		opengl.saveMatrix();
		opengl.translate(0, 0, -10.4f);
		opengl.scale(2.6f+plus, 2.6f+plus, 2.6f+plus);
		if(!bPause&&mRotate)opengl.rotate(-angle, 0f, 0f, 1);
		Vertexes.selectVertex("cimer").draw(false);
		opengl.loadMatrix();
		
		if(!mSrehs)opengl.color4f(1,1,1,1);
		else
			opengl.colorFromHEX("ffffffee");
		
		opengl.saveMatrix();
		opengl.translate(0, 0, -10.5f);
		opengl.scale(1.0f+anim+plus, 1.0f+anim+plus, 1.0f+anim+plus);
		if(!bPause&&mRotate)opengl.rotate(-angle, 0f, 0f, 1);
		if (cnt > from_to_fade) {
            opengl.rotate(-(cnt-from_to_fade), 1f, 0, 0);
        }
		Vertexes.selectVertex("cimer").draw(false);
		opengl.loadMatrix();
        if (cnt > max_to_fade+from_to_fade) {
                cnt = 0;
        }      
		
	}
	/**
	 * Drawn only when the background preference is on, scaled 5.3 in x and y and counter-rotated
	 * like the crest.
	 */
	private void draw_bg() {		
		if(mBG)
		{
			Vertexes.selectVertex("ground").activateTexture();
			opengl.saveMatrix();		
			opengl.color4f(1,1,1,1);
			opengl.translate(0, 0, -11.2f+xOffset*2);
			opengl.scale(5.3f, 5.3f, 1);
			if(!bPause&&mRotate)opengl.rotate(-angle, 0f, 0f, 1);
			Vertexes.selectVertex("ground").draw(true);
			opengl.loadMatrix();
		}
        
	}

	/**
	 * Uses the same placement as the background at fixed z -11.2 with alpha 0.2. It is drawn after
	 * the crest and fps text, so it lies over them on screen.
	 */
	private void draw_sreh() {
		
        Vertexes.selectVertex("sreh").activateTexture();
        
        opengl.saveMatrix();		
		opengl.color4f(1,1,1,0.2f);
		opengl.translate(0, 0, -11.2f);
		opengl.scale(5.3f, 5.3f, 1);
		if(!bPause&&mRotate)opengl.rotate(-angle, 0f, 0f, 1);
		Vertexes.selectVertex("sreh").draw(true);
		opengl.loadMatrix();

        
	}

	/**
	 * One textured strip per ball, placed at (x - 4, y - 2, -14), so a ball at (4, 2) sits on the
	 * scene axis. The strip is scaled by 1 + z when depth is on, turned by direction (none, 180,
	 * 90 or 270 for from_to 0 to 3) plus a base 270, and coloured with its index at alpha 0.8.
	 */
	private void draw_lines() {
		if(Objects.myballs==null) return;
		for (int i = 0; i < Objects.myballs.size(); i++) {
			ObjectBall myball;
			try{
				 myball=Objects.myballs.get(i);
				 // The texture is bound once, on the first strip, and all later strips reuse it.
				 if(i==0)Vertexes.selectVertex("csik0").activateTexture();
			}catch (Exception e) {
				// If get throws, for example because the list shrank after size() was read, the
				// remaining strips are skipped for this frame.
				return;
			}
				 
			if(myball.type.equals("out_from_in")){
				  int from_to=myball.from_to;
				   int color=myball.color;
				   
				   opengl.saveMatrix();
				   opengl.translate(myball.x-4, myball.y-2, -14);
					   
				   if(mDepth)opengl.scale(1+myball.z,1+myball.z, 1);
				   else opengl.scale(1,1, 1);
				   if(from_to==1)opengl.rotate(180, 0f, 0f, 1);else
				   if(from_to==2)opengl.rotate(90, 0f, 0f, 1);else							   
				   if(from_to==3)opengl.rotate(270, 0f, 0f, 1);
				   opengl.rotate(270, 0f, 0f, 1);
				   createColor(color,OpenGL.gl,0.8f);							   
				   Vertexes.selectVertex("csik0").draw(true);
				   opengl.loadMatrix();
				   
			}else{
				  int from_to=myball.from_to;
				   int color=myball.color;
				   
				   opengl.saveMatrix();
				   opengl.translate(myball.x-4, myball.y-2, -14);
					   
				   if(mDepth)opengl.scale(1+myball.z,1+myball.z, 1);
				   else opengl.scale(1,1, 1);
				   if(from_to==1)opengl.rotate(180, 0f, 0f, 1);else
				   if(from_to==2)opengl.rotate(90, 0f, 0f, 1);else							   
				   if(from_to==3)opengl.rotate(270, 0f, 0f, 1);
				   opengl.rotate(270, 0f, 0f, 1);
				   createColor(color,OpenGL.gl,0.8f);							   
				   Vertexes.selectVertex("csik0").draw(true);
				   opengl.loadMatrix();
			}
		}
	}
	
	private void draw_rings(){
		
		// The pulse advances every frame, even when rings are off, so the crest keeps pulsing.
		float anim=iAnimator.next().value();
		//the outer ring
		if(mRings){
			opengl.color4f(1,1,1,0.3f);
			Vertexes.selectVertex("ring0").activateTexture();
			// A null ring list returns here, after the pulse has already moved on.
			float plus=0.2f*Integer.parseInt(mCrestSize);

			if(Objects.myrings==null) return;
			
			for (int i = 0; i < Objects.myrings.size(); i++) {	
				ObjectRing myring=Objects.myrings.get(i);
				//increase if enough then go back to 1
				 myring.angle+=myring.steps_angle;
				 // Past 360 the angle restarts at 1, not 0.
				 if(myring.angle>360)myring.angle=1;
										 
				// Every ring takes the colour of the first ring.
				int color=Objects.myrings.get(0).color;
				
				// znow bounces between z1 and z2 and can pass a bound by one step: with z1 0, z2 1
				// and step 0.25 it goes 0.75, 1.0, 1.25, then turns back to 1.0.
				if(myring.znow<myring.z1) myring.bZfrom=true;
				if(myring.znow>myring.z2)myring.bZfrom=false;
				
				if(myring.bZfrom)myring.znow=myring.znow+myring.step_z;
				else myring.znow-=myring.step_z;				

				opengl.saveMatrix();
				opengl.translate(0, 0, -11f);
				opengl.scale(0.5f+ myring.znow+anim+plus, 0.5f+myring.znow+anim+plus, 1);
				
				opengl.rotate(myring.angle, 0, 0, 1f);
				// Replaces the 0.3 alpha set above with 0.4.
				createColor(color,OpenGL.gl,0.4f);	
				
				Vertexes.selectVertex("ring0").draw(true);
				opengl.loadMatrix();
				
			}
		}
	}//end draw rings
	
	private void draw_fps() {
		if(mFPS){
			Vertexes.selectVertex("cimer").activateTexture();
			
			// Counts this frame and passes the milliseconds since FPSCounter.lastFpsTime to
			// showFPS.
			FPSCounter.frameCounter++;
			int delay=(int) (System.currentTimeMillis() - FPSCounter.lastFpsTime);				
			NOW_FPS=FPSCounter.showFPS(delay);
			// The space added before substring keeps the string at least four characters long (a
			// double prints at least "0.0"), so substring(0,4) cannot throw. For example, 59.87
			// shows as "59.8".
			fps_text.setText("FPS "+(NOW_FPS+" ").substring(0,4)).draw();
		}
	}
	
	/**
	 * Sets the GL colour for a strip or ring colour index 0 to 3 under the current crest, at the
	 * given alpha. An index outside 0 to 3 sets no colour, leaving the previous one in force. An
	 * unlisted crest uses the same palette as "barca".
	 */
	void createColor(int color,GL10 gl,float alfa)
	{
		if(mCrest.equals("barca")){
			if(color==0)opengl.color4f(0xff/255.0f, 0xb7/255.0f,(float)0x0a/255.0f,alfa);//yellow
			if(color==1)opengl.color4f((float)0xe6/255.0f, (float)0xcf/255.0f,(float)0x0e/255.0f,alfa);//yellow darker
			if(color==2)opengl.color4f((float)0xff/255.0f, (float)0x14/255.0f,(float)0x36/255.0f,alfa);//red			
			if(color==3)opengl.color4f((float)0x14/255.0f, (float)0x26/255.0f,(float)0xff/255.0f,alfa);//blue			
		}else
		if(mCrest.equals("manchastar")){
			if(color==0)opengl.color4f(0xff/255.0f, 0xb7/255.0f,(float)0x0a/255.0f,alfa);//yellow
			if(color==1)opengl.color4f((float)0xe6/255.0f, (float)0xcf/255.0f,(float)0x0e/255.0f,alfa);//yellow darker
			if(color==2)opengl.color4f((float)0xff/255.0f, (float)0x14/255.0f,(float)0x36/255.0f,alfa);//red			
			if(color==3)opengl.color4f((float)0x14/255.0f, (float)0x26/255.0f,(float)0xff/255.0f,alfa);//blue			
		}else
		if(mCrest.equals("bayern")){
			if(color==0)opengl.color4f((float)0xf6/255.0f, (float)0x24/255.0f,(float)0x4e/255.0f,alfa);//red
			if(color==1)opengl.color4f((float)0x00/255.0f, (float)0xaf/255.0f,(float)0xfb/255.0f,alfa);//blue
			if(color==2)opengl.color4f((float)0xff/255.0f, (float)0xff/255.0f,(float)0xff/255.0f,alfa);//white			
			if(color==3)opengl.color4f((float)0x00/255.0f, (float)0x95/255.0f,(float)0xd7/255.0f,alfa);//darker blue			
		}else
		if(mCrest.equals("arsenal")){
			if(color==0)opengl.color4f((float)0x07/255.0f, (float)0x35/255.0f,(float)0x57/255.0f,alfa);//dark blue
			if(color==1)opengl.color4f((float)0xd7/255.0f, (float)0x16/255.0f,(float)0x1e/255.0f,alfa);//dark red
			if(color==2)opengl.color4f((float)0xfc/255.0f, (float)0x14/255.0f,(float)0x5/255.0f,alfa);//red
			if(color==3)opengl.color4f((float)0xb1/255.0f, (float)0x84/255.0f,(float)0x41/255.0f,alfa);//gold
		}else
		if(mCrest.equals("real")){
			if(color==0)opengl.color4f((float)0xfa/255.0f, (float)0xbc/255.0f,(float)0x1/255.0f,alfa);//yellow
			if(color==1)opengl.color4f((float)0x17/255.0f, (float)0x39/255.0f,(float)0x80/255.0f,alfa);//darker blue
			if(color==2)opengl.color4f((float)0xe1/255.0f, (float)0x23/255.0f,(float)0x3b/255.0f,alfa);//red			
			if(color==3)opengl.color4f((float)0xff/255.0f, (float)0xff/255.0f,(float)0xff/255.0f,alfa);//white			
		}else
		if(mCrest.equals("chelsea")){
			if(color==0)opengl.color4f((float)0x00/255.0f, (float)0x3d/255.0f,(float)0x95/255.0f,alfa);//darkblue
			if(color==1)opengl.color4f((float)0x00/255.0f, (float)0x3d/255.0f,(float)0x95/255.0f,alfa);//darkblue
			if(color==2)opengl.color4f((float)0xff/255.0f, (float)0xff/255.0f,(float)0xff/255.0f,alfa);//white			
			if(color==3)opengl.color4f((float)0xff/255.0f, (float)0xff/255.0f,(float)0xff/255.0f,alfa);//white			
		}else
		if(mCrest.equals("juve")){
			if(color==0)opengl.color4f((float)0xff/255.0f, (float)0xe3/255.0f,(float)0x4f/255.0f,alfa);//yellow
			if(color==1)opengl.color4f((float)0x3c/255.0f, (float)0x37/255.0f,(float)0x38/255.0f,alfa);//black
			if(color==2)opengl.color4f((float)0xff/255.0f, (float)0xff/255.0f,(float)0xff/255.0f,alfa);//white
			if(color==3)opengl.color4f((float)0x3c/255.0f, (float)0x37/255.0f,(float)0x38/255.0f,alfa);//same black
		}else
		if(mCrest.equals("milan")){
			if(color==0)opengl.color4f((float)0xec/255.0f, (float)0x1c/255.0f,(float)0x24/255.0f,alfa);//red
			if(color==1)opengl.color4f((float)0xff/255.0f, (float)0xff/255.0f,(float)0xff/255.0f,alfa);//white
			if(color==2)opengl.color4f((float)0xec/255.0f, (float)0x1c/255.0f,(float)0x24/255.0f,alfa);//red
			if(color==3)opengl.color4f((float)0xff/255.0f, (float)0xff/255.0f,(float)0xff/255.0f,alfa);//white
		}	
		else
		if(mCrest.equals("liverpool")){
			if(color==0)opengl.color4f((float)0x01/255.0f, (float)0x95/255.0f,(float)0x88/255.0f,alfa);
			if(color==1)opengl.color4f((float)0xd6/255.0f, (float)0x1c/255.0f,(float)0x21/255.0f,alfa);//darkred
			if(color==2)opengl.color4f((float)0x00/255.0f, (float)0x75/255.0f,(float)0x74/255.0f,alfa);
			if(color==3)opengl.color4f((float)0x94/255.0f, (float)0x11/255.0f,(float)0x2c/255.0f,alfa);			
			
		}	
		else
		if(mCrest.equals("bocajuniors")){
			if(color==0)opengl.color4f((float)0xfc/255.0f, (float)0xcb/255.0f,(float)0x00/255.0f,alfa);//yellow
			if(color==1)opengl.color4f((float)0x34/255.0f, (float)0x24/255.0f,(float)0x77/255.0f,alfa);//purple	
			if(color==2)opengl.color4f((float)0xfc/255.0f, (float)0xcb/255.0f,(float)0x00/255.0f,alfa);//yellow
			if(color==3)opengl.color4f((float)0x34/255.0f, (float)0x24/255.0f,(float)0x77/255.0f,alfa);//purple		
		}	
		else
		if(mCrest.equals("newcastle")){
			if(color==0)opengl.color4f((float)0x4c/255.0f, (float)0xb1/255.0f,(float)0xe9/255.0f,alfa);//blue
			if(color==1)opengl.color4f((float)0xe1/255.0f, (float)0xc1/255.0f,(float)0x3a/255.0f,alfa);//yellow
			if(color==2)opengl.color4f((float)0x4c/255.0f, (float)0xb1/255.0f,(float)0xe9/255.0f,alfa);//blue
			if(color==3)opengl.color4f((float)0xe1/255.0f, (float)0xc1/255.0f,(float)0x3a/255.0f,alfa);//yellow
										
		}
		else
		if(mCrest.equals("celticrangers")){
			if(color==0)opengl.color4f((float)0x00/255.0f, (float)0x3D/255.0f,(float)0x95/255.0f,alfa);//darkblue
			if(color==1)opengl.color4f((float)0x00/255.0f, (float)0x3D/255.0f,(float)0x95/255.0f,alfa);//darkblue
			if(color==2)opengl.color4f((float)0xff/255.0f, (float)0xff/255.0f,(float)0xff/255.0f,alfa);//white			
			if(color==3)opengl.color4f((float)0xff/255.0f, (float)0xff/255.0f,(float)0xff/255.0f,alfa);//white			
		}
		else
		if(mCrest.equals("fcporto")){
			if(color==0)opengl.color4f((float)0x00/255.0f, (float)0x50/255.0f,(float)0x99/255.0f,alfa);//blue
			if(color==1)opengl.color4f((float)0x00/255.0f, (float)0x50/255.0f,(float)0x99/255.0f,alfa);//blue
			if(color==2)opengl.color4f((float)0x00/255.0f, (float)0xa5/255.0f,(float)0xe8/255.0f,alfa);//light blue			
			if(color==3)opengl.color4f((float)0x00/255.0f, (float)0xa5/255.0f,(float)0xe8/255.0f,alfa);//light blue			
		}	
		else
		if(mCrest.equals("lyon")){
			if(color==0)opengl.color4f((float)0xff/255.0f, (float)0x0d/255.0f,(float)0x00/255.0f,alfa);//red
			if(color==1)opengl.color4f((float)0x0d/255.0f, (float)0x3b/255.0f,(float)0x97/255.0f,alfa);//blue
			if(color==2)opengl.color4f((float)0xff/255.0f, (float)0x0d/255.0f,(float)0x00/255.0f,alfa);//red			
			if(color==3)opengl.color4f((float)0x0d/255.0f, (float)0x3b/255.0f,(float)0x97/255.0f,alfa);//blue			
		}	
		else
		if(mCrest.equals("dortmund")){
			if(color==0)opengl.color4f((float)0xff/255.0f, (float)0xf2/255.0f,(float)0x00/255.0f,alfa);//yellow
			if(color==1)opengl.color4f((float)0xfa/255.0f, (float)0xf4/255.0f,(float)0x85/255.0f,alfa);//light yellow
			if(color==2)opengl.color4f((float)0xff/255.0f, (float)0xf2/255.0f,(float)0x00/255.0f,alfa);//yellow			
			if(color==3)opengl.color4f((float)0xfa/255.0f, (float)0xf4/255.0f,(float)0x85/255.0f,alfa);//light yellow			
		}	
		else
		if(mCrest.equals("celtic")){
			if(color==0)opengl.color4f((float)0x04/255.0f, (float)0x8c/255.0f,(float)0x6d/255.0f,alfa);//green
			if(color==1)opengl.color4f((float)0xff/255.0f, (float)0xff/255.0f,(float)0xff/255.0f,alfa);//white			
			if(color==2)opengl.color4f((float)0x04/255.0f, (float)0x8c/255.0f,(float)0x6d/255.0f,alfa);//green
			if(color==3)opengl.color4f((float)0xff/255.0f, (float)0xff/255.0f,(float)0xff/255.0f,alfa);//white			
		}	
	   else
		    if(mCrest.equals("schalke04")){
				// These crests give their colours as six-digit hex strings instead of float
				// literals; the result is the same color4f call.
				if(color==0)createGLColorFromHEXA(gl, "0060aa", alfa);
				if(color==1)createGLColorFromHEXA(gl, "ffffff", alfa);
				if(color==2)createGLColorFromHEXA(gl, "0060aa", alfa);
				if(color==3)createGLColorFromHEXA(gl, "ffffff", alfa);
		    }	
		    else
		    if(mCrest.equals("everton")){
				if(color==0)createGLColorFromHEXA(gl, "01a8e2", alfa);
				if(color==1)createGLColorFromHEXA(gl, "ffdd16", alfa);
				if(color==2)createGLColorFromHEXA(gl, "01a8e2", alfa);
				if(color==3)createGLColorFromHEXA(gl, "ffdd16", alfa);

				
		    }		    
		    else
		        if(mCrest.equals("fenerbahce")){
					if(color==0)createGLColorFromHEXA(gl, "f9040b", alfa);
					if(color==1)createGLColorFromHEXA(gl, "000068", alfa);
					if(color==2)createGLColorFromHEXA(gl, "f9040b", alfa);
					if(color==3)createGLColorFromHEXA(gl, "000068", alfa);
			    }	
		    else
		        if(mCrest.equals("android")){
					if(color==0)createGLColorFromHEXA(gl, "82b02b", alfa);
					if(color==1)createGLColorFromHEXA(gl, "9dd434", alfa);
					if(color==2)createGLColorFromHEXA(gl, "82b02b", alfa);
					if(color==3)createGLColorFromHEXA(gl, "9dd434", alfa);
			    }	
		    else		    
		        if(mCrest.equals("blackburnrovers")){
					if(color==0)createGLColorFromHEXA(gl, "ffffff", alfa);
					if(color==1)createGLColorFromHEXA(gl, "0a6ebd", alfa);
					if(color==2)createGLColorFromHEXA(gl, "b81112", alfa);
					if(color==3)createGLColorFromHEXA(gl, "deec42", alfa);
			    }	
		    else
		    {
				if(color==0)opengl.color4f(0xff/255.0f, 0xb7/255.0f,(float)0x0a/255.0f,alfa);//yellow
				if(color==1)opengl.color4f((float)0xe6/255.0f, (float)0xcf/255.0f,(float)0x0e/255.0f,alfa);//yellow darker
				if(color==2)opengl.color4f((float)0xff/255.0f, (float)0x14/255.0f,(float)0x36/255.0f,alfa);//red			
				if(color==3)opengl.color4f((float)0x14/255.0f, (float)0x26/255.0f,(float)0xff/255.0f,alfa);//blue			
		    }
				
	}
	
	/**
	 * Reads three two-digit hex pairs with no leading '#': "0060aa" gives r 0, g 96, b 170, i.e.
	 * 0, 0.376 and 0.667. It needs at least six characters.
	 */
	void createGLColorFromHEXA(GL10 gl,String sColor,float alfa)
	{
	   //straight from the HexColor
		int r = Integer.parseInt(sColor.substring(0,2),16);
		int g = Integer.parseInt(sColor.substring(2,4),16);
		int b = Integer.parseInt(sColor.substring(4,6),16);
		opengl.color4f(r/255.0f, g/255.0f,(float)b/255.0f,alfa);
	}
	/**
	 * After this, update is null and its callback removed, so the ball loop cannot restart. The
	 * static texture and vertex registries, which every renderer shares, are emptied when the last
	 * renderer is released.
	 */
	public void release(){		
    	bCalcRun=false;
    	// The pending post is removed before update is cleared, so nothing is left queued that
    	// could post the loop again.
    	mHandler.removeCallbacks(update);
    	update=null;
    	    	
    	if(--renderers==0){
    		Textures.removeTextures();
    		Vertexes.removeVertexes();
    	}
    }


}
