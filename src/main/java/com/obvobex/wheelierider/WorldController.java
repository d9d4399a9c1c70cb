/*
 * Runs one ride of a physics bike game. init loads saved settings and purchase flags, builds the
 * Box2D world, level, bike and camera, picks the spawn point from the stored start position and
 * starts the music. update runs once per frame: it advances timers, switches music tracks by
 * distance, applies held keys to the bike joints, measures distance, moves the camera and steps
 * the world. A contact listener sets the crash flags and wheel-ground counts that update reads.
 * Input methods write a static key map that processInput polls. After a crash or failure, joints
 * are removed and a three-second countdown runs; then the best distance is saved and reported and
 * the crash window is shown.
 */
package com.obvobex.wheelierider;

import com.obvobex.wheelierider.objects.Background;
import com.obvobex.wheelierider.objects.Bike;
import com.obvobex.wheelierider.objects.Level;
import com.obvobex.wheelierider.screens.AbstractGameScreen;
import com.obvobex.wheelierider.screens.GameScreen;
import com.obvobex.wheelierider.util.AudioManager;
import com.obvobex.wheelierider.util.CameraHelper;
import com.obvobex.wheelierider.util.GamePreferences;
import com.obvobex.wheelierider.util.SoundAssets;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Its Screen render, resize and show are empty, so the per-frame work lives in the public update,
 * which takes the frame time.
 */
public class WorldController extends AbstractGameScreen {
	
	/**
	 * Shared preferences singleton. setColors, checkPurchases and showAd read it directly rather
	 * than through the copied fields below.
	 */
	GamePreferences prefs = GamePreferences.instance;
	
	public World world;
	public Bike bike;
	public Level level;
	public Background background;
	public CameraHelper cameraHelper;
	public TimeUtils time;
	
	public String timeString;
	public List<String> priceList;
	public String[] topListArray;
	public IActivityRequestHandler myRequestHandler;
	public boolean googleGamesLogged = true;
	private boolean restart = false;
	
	public float deltaTime = 0;
	public float timeFloat = 0;
	public float adTimer = 0;
	public float adPopupTime = 0;
	private float speed;
	private long initTime = 0;
	private Vector2 bikerLinearVelocity;
	
	/**
	 * Static, so every WorldController instance shares it and it survives a restart. Each key is
	 * prefilled with false because processInput compares keys.get(...) == true, which unboxes and
	 * would throw on a missing key.
	 */
	static Map<Keys, Boolean> keys = new HashMap<WorldController.Keys, Boolean>();
	static {
		keys.put(Keys.LEFT, false);
		keys.put(Keys.RIGHT, false);
		keys.put(Keys.ZOOMIN, false);
		keys.put(Keys.ZOOMOUT, false);
		keys.put(Keys.CAMERALEFT, false);
		keys.put(Keys.CAMERARIGHT, false);
		keys.put(Keys.BACK, false);
	}
	
	// Audio
	private float musicVolume = 1.0f;
	/**
	 * Each music track covers 100 meters, so the five tracks repeat in a 500 meter cycle.
	 */
	private int musicMetersIntervall = 100;
	private int musicMeters = 0;
	/**
	 * At most one of these is true at a time. Each marks the track now playing, so update starts a
	 * track only once, when its distance band is entered.
	 */
	public boolean playGameMusic1 = false; 
	public boolean playGameMusic2 = false;
	public boolean playGameMusic3 = false;
	public boolean playGameMusic4 = false;
	public boolean playGameMusic5 = false;
	public Music gameMusic, menuMusic;
	public Music bikeGravel;
	
	
	// Flags
	private int frameCount = 0;
	/**
	 * True when frameCount is even. It gates the gravel volume update to every second running
	 * frame.
	 */
	public boolean jokaToinenFrame = true;
	public boolean showAchievement = false;
	/**
	 * Number of open contacts between a wheel and a ground tag. beginContact raises it, endContact
	 * lowers it and never lets it go below zero, and any non-zero value means the wheel touches.
	 */
	private int fWheelGround = 0;
	private int rWheelGround = 0;
	public boolean pause = false;
	public boolean modify = false;
	private WheelieAssist wheelieAssist;
	public boolean showCrashWindow = false;
	public boolean showWheelieBikeAd = false;
	public float crashWindowTime = 0; // Time the crash window has been shown
	
	// Big data types
	public Vector2 runkoPosition, bikerPosition;
	public GameScreen gameScreen;
	
	// Destroy cycle
	public float currentMeters = 0;
	/**
	 * Copied from currentMeters once, on the first frame of a crash or failure. It is the value
	 * used for the best score, the leaderboard and the analytics bucket.
	 */
	public float wheelieMeters = 0;
	public boolean newBestWheelie = false;
	public boolean playerCrashed = false;
	public boolean wheelieFailed = false;
	/**
	 * One-shot latch, so the distance copy and the crack sound happen only on the first failed
	 * frame.
	 */
	public boolean failTrigger = true;
	/**
	 * Seconds counted down after a crash or failure before the crash window appears.
	 */
	public float timeLeftRestart = 3;
	
	// Continue delay
	public float continueTimer = 0f;
	/**
	 * Seconds that update keeps the game frozen after resuming from pause.
	 */
	private float continueTimerSetting = 1.4f;
	public boolean continueDelay = false;
	
	// Other
	private int initStartX = 90; // Start position
	/**
	 * Overwritten in init from startPosition before the bike is built.
	 */
	private int bikeStartX = 90, bikeStartY = -75;
	public boolean rightPressed = false, leftPressed = false;
	private int kampiMaxSpeed = 9; // The speed for kampiCircle
	public int wheelieAssistLevel = 4; // Wheelie assist level
	public int startPosition = 1;
	
	// Best wheelie variables
	private Format dateFormatter = new SimpleDateFormat("yyyy/MM/dd");
	/**
	 * top1 is loaded from preferences and is the only value compared in saveBestWheelie.
	 */
	public float top1 = 0f, top2 = 0f, top3 = 0f, top4 = 0f, top5 = 0f;
	public int driverColor = 1, bikeColor = 1, wheelsColor = 1;
	/**
	 * Palette selected by the stored indexes 1 to 9 in setColors.
	 */
	public Color color1 = new Color(0f/255f, 0f/255f, 0f/255f, 1f); // Black default
	public Color color2 = new Color(250f/255f, 20f/255f, 20f/255f, 1f); // Red
    public Color color3 = new Color(10f/255f, 60f/255f, 180f/255f, 1f); // Blue
    public Color color4 = new Color(255f/255f, 255f/255f, 255f/255f, 1f); // White
    public Color color5 = new Color(72f/255f, 4f/255f, 125f/255f, 1f); // Purple
    public Color color6 = new Color(0f/255f, 95f/255f, 100f/255f, 1f); // Turquoise
    public Color color7 = new Color(155f/255f, 255f/255f, 15f/255f, 1f); // Green
    public Color color8 = new Color(250f/255f, 240f/255f, 25f/255f, 1f); // Yellow
    public Color color9 = new Color(250f/255f, 63f/255f, 200f/255f, 1f); // Pink
    /**
     * These hold references to palette entries after setColors, not copies, so changing one also
     * changes the palette Color it points to.
     */
    public Color colorDriver = new Color(0f/255f , 0f/255f, 0f/255f, 1f);
    public Color colorBike = new Color(0f/255f , 0f/255f, 0f/255f, 1f);
    public Color colorWheels = new Color(0f/255f , 0f/255f, 0f/255f, 1f);
	
    // Flurry
    Map<String, String> flurryParams = new HashMap<String, String>();
    
	enum Keys {
		LEFT, RIGHT, ZOOMIN, ZOOMOUT, CAMERALEFT, CAMERARIGHT, BACK
	}
	
	/**
	 * init runs inside the constructor, so gameScreen and myRequestHandler must be assigned first:
	 * init calls the request handler through checkPurchases and cacheChartBoostInterstitial.
	 */
	public WorldController(Game game, GameScreen gameScreen, IActivityRequestHandler myRequestHandler, boolean restart) {
		super(game);
		this.gameScreen = gameScreen;
		this.myRequestHandler = myRequestHandler;
		this.restart = restart;
		init();
	}
	
	/**
	 * loadSettings runs first, so prefs.load has filled both the fields and prefs before the start
	 * position and colors are read.
	 */
	public void init() {
		time = new TimeUtils(); 
		initTime = System.currentTimeMillis();
		
		// Load settings
		loadSettings();
		// Purchases check
		checkPurchases();
		
		// Gravity is 32 units per second squared pointing down. The world has to exist before the
		// contact listener, Level and Bike, which all receive it.
		world = new World(new Vector2(0, -32), true);
		createContactListener();
		background = new Background(this);
		level = new Level(this, world);
		
		// Six placeholder entries, read as three rank and value pairs.
		priceList = new ArrayList<String>();
		topListArray = new String[6];
		topListArray [0] = "1. --";
		topListArray [1] = "--";
		topListArray [2] = "2. --";
		topListArray [3] = "--";
		topListArray [4] = "3. --";
		topListArray [5] = "--";
		
		
		// Chooses the spawn point from the stored start position. A value that matches no branch
		// keeps the field defaults of 90 and -75.
		if (startPosition == 1) {
			bikeStartX = initStartX;
			bikeStartY = -70;
		} else if (startPosition == 2) {
			bikeStartX = 8095;
			bikeStartY = -1030;
		} else if (startPosition == 3) {
			bikeStartX = 16095;
			bikeStartY = -2700;
		} else if (startPosition == 4) {
			bikeStartX = 10095;
			bikeStartY = -1155;
		} else if (startPosition == 4) {
			bikeStartX = 14250;
			bikeStartY = -1750;
		} else if (startPosition == 4) {
			bikeStartX = 20095;
			bikeStartY = -3280;
		} else if (startPosition == 4) {
			bikeStartX = 40100;
			bikeStartY = -5970;
		} else if (startPosition == 4) {
			bikeStartX = 49550;
			bikeStartY = -7350;
		} else if (startPosition == 4) {
			bikeStartX = 60010;
			bikeStartY = -8820;
		} else if (startPosition == 4) {
			bikeStartX = 34840;
			bikeStartY = -6600;
		} else if (startPosition == 4) {
			bikeStartX = 30550;
			bikeStartY = -5160;
		} else if (startPosition == 4) {
			bikeStartX = 25215;
			bikeStartY = -4970;
		} else if (startPosition == 4) {
			bikeStartX = 31910;
			bikeStartY = -6000;
		} else if (startPosition == 4) {
			bikeStartX = 40085;
			bikeStartY = -6790;
		} else if (startPosition == 4) {
			bikeStartX = 45397;
			bikeStartY = -7690;
		}
		// Set the level tile optimization index to the start position
		level.setOptimizeIndex(bikeStartX);
		// The bike is built at the chosen spawn after the level index has been set to that x.
		bike = new Bike(this, "Ultimate", world, bikeStartX, bikeStartY);
		// Starts the rear wheel with motor speed 0 and torque 50, the same idle drag processInput
		// applies when no key is held.
		if (bike.rearWheelJoint != null) {
			bike.rearWheelJoint.setMotorSpeed(0);
			bike.rearWheelJoint.setMaxMotorTorque(50f);
		}
		
		wheelieAssist = new WheelieAssist(this);
		
		// Cached positions. update re-reads them every running frame.
		runkoPosition = bike.runko.getPosition();
		bikerPosition = bike.bikerBody.getPosition();
		
		// The camera starts centered on the biker body.
		cameraHelper = new CameraHelper(bike.bikerBody.getPosition().x, bike.bikerBody.getPosition().y);
		
		// Prepare colors from settings
		setColors();
		
		// Cache chartboost
		myRequestHandler.cacheChartBoostInterstitial();
		
		// Audio
		SoundAssets.instance.loadGameMusic();
		// Starts the first track. On the first running update, musicMeters is 0 and playGameMusic1
		// is still false, so update restarts track 1 and sets showAchievement.
		AudioManager.instance.play_music(SoundAssets.instance.gameMusic.gameMusic1);
		AudioManager.instance.play_gravel(SoundAssets.instance.gameMusic.bikeGravel);
		gameMusic = AudioManager.instance.getPlayingMusic();
		musicVolume = 0.5f;
		gameMusic.setVolume(musicVolume);
		bikeGravel = AudioManager.instance.getPlayingGravel();
		// Gravel stays silent until update sees a wheel on the ground.
		bikeGravel.setVolume(0f);
	}
	
	/**
	 * Order matters: input and assist act on the bodies, then distance and camera use this frame's
	 * positions, and world.step runs last. Flags set by contact callbacks during the step are
	 * therefore seen on the next frame.
	 */
	public void update (float deltaTime) {
		
		// Continue delay timer: 
		if (continueDelay) {
			// This runs even while paused. When the timer drops below zero it ends the delay and
			// clamps to 0.
			continueTimer -= deltaTime;
			if (continueTimer < 0) {
				continueTimer = 0;
				continueDelay = false;
			}
		}
		
		// While paused or in the continue delay nothing else advances, including physics and the
		// music switch.
		if (!pause && !continueDelay){
			// Time
			timeFloat += deltaTime;
			adTimer += deltaTime;
			// The timer text is not zero-padded. Example: timeFloat 125.7 gives minutes 2 and
			// seconds 125, so the text is "2:5".
			int minutes = (int) (timeFloat/60f);
			int seconds = (int) (timeFloat);
			timeString = minutes + ":" + (seconds-minutes*60);
			
			// Audio
			showAchievement = false;
			// Folds distance into the 500 meter cycle. Example: 1234 meters gives indexHelper 2,
			// so 1234 - 1000 = 234, which falls in [200, 300) and selects track 3. Negative
			// distance matches no band, so the current track keeps playing.
			musicMeters = (int) currentMeters;
			if (musicMeters >= musicMetersIntervall * 5) {
				int indexHelper = musicMeters / (musicMetersIntervall * 5);
				musicMeters = musicMeters - (musicMetersIntervall * 5 * indexHelper);
			}
			// showAchievement was reset just above, so it stays true only on the frame a band is
			// entered.
			if (musicMeters >= 0 && musicMeters < musicMetersIntervall && !playGameMusic1){
				playGameMusic1 = true;
				playGameMusic2 = false;
				playGameMusic3 = false;
				playGameMusic4 = false;
				playGameMusic5 = false;
				showAchievement = true;
				AudioManager.instance.stopMusic();
				AudioManager.instance.play_music(SoundAssets.instance.gameMusic.gameMusic1);
			} else if (musicMeters >= musicMetersIntervall && musicMeters < musicMetersIntervall * 2 && !playGameMusic2){
				playGameMusic1 = false;
				playGameMusic2 = true;
				playGameMusic3 = false;
				playGameMusic4 = false;
				playGameMusic5 = false;
				showAchievement = true;
				AudioManager.instance.stopMusic();
				AudioManager.instance.play_music(SoundAssets.instance.gameMusic.gameMusic2);
			} else if (musicMeters >= musicMetersIntervall * 2 && musicMeters < musicMetersIntervall * 3 && !playGameMusic3){
				playGameMusic1 = false;
				playGameMusic2 = false;
				playGameMusic3 = true;
				playGameMusic4 = false;
				playGameMusic5 = false;
				showAchievement = true;
				AudioManager.instance.stopMusic();
				AudioManager.instance.play_music(SoundAssets.instance.gameMusic.gameMusic3);
			} else if (musicMeters >= musicMetersIntervall * 3 && musicMeters < musicMetersIntervall * 4 && !playGameMusic4){
				playGameMusic1 = false;
				playGameMusic2 = false;
				playGameMusic3 = false;
				playGameMusic4 = true;
				playGameMusic5 = false;
				showAchievement = true;
				AudioManager.instance.stopMusic();
				AudioManager.instance.play_music(SoundAssets.instance.gameMusic.gameMusic4);
			} else if (musicMeters >= musicMetersIntervall * 4 && musicMeters < musicMetersIntervall * 5 && !playGameMusic5){
				playGameMusic1 = false;
				playGameMusic2 = false;
				playGameMusic3 = false;
				playGameMusic4 = false;
				playGameMusic5 = true;
				showAchievement = true;
				AudioManager.instance.stopMusic();
				AudioManager.instance.play_music(SoundAssets.instance.gameMusic.gameMusic5);
			}
			
			bike.updateSuspension();
			
			// Level update
			level.update();
			
			// Smooth the lowered fps:
			if (deltaTime > .04f) deltaTime = .04f;
			// Keeps the step capped at 0.04 s, so a 0.1 s frame is simulated as 0.04 s. timeFloat,
			// adTimer and continueTimer above used the uncapped value.
			this.deltaTime = deltaTime;
			
			bikerLinearVelocity = bike.bikerBody.getLinearVelocity();
			runkoPosition = bike.runko.getPosition();
			bikerPosition = bike.bikerBody.getPosition();
			
			// Input is applied only while intact, because the failure path below destroys and
			// nulls the wheel joints that processInput uses.
			if (!playerCrashed && !wheelieFailed && !showCrashWindow) {
				processInput();
			}
			
			// Wheelie assist
			if (!playerCrashed && !wheelieFailed) {				
				wheelieAssist.update();
			}
			
			// Distance counts from initStartX at 20 world units per meter. Example: frame x 2090
			// gives (2090 - 90) / 20 = 100 meters. It freezes once the player has crashed or
			// failed.
			if (!playerCrashed && !wheelieFailed) {
				// How many meters have been ridden
				currentMeters = ((runkoPosition.x - initStartX) / 20f);
				// Count if player fails
				checkDrop();
			}
			
			// Makes the camera smoothly follow player:
			if (!playerCrashed && !wheelieFailed) {
				// Normally follows the frame body. After a failure it follows the biker body with
				// smoothing, because the biker is detached from the frame.
				moveCamera(runkoPosition.x, runkoPosition.y, false);
			} else {
				moveCamera(bikerPosition.x, bikerPosition.y, true);
			}
			
			// Slow the wheels if failed
			if (playerCrashed || wheelieFailed) {
				// Turns the rear motor down to the idle drag so the wheel no longer drives.
				if (bike.rearWheelJoint != null) {
					bike.rearWheelJoint.setMotorSpeed(0);
					bike.rearWheelJoint.setMaxMotorTorque(50f);
				}
				bike.runko.applyAngularImpulse(0f, true);
				
				// Disable joints if failed
				if (playerCrashed) {
					// Box2D forbids destroying joints while the world is locked inside a step.
					// Nulling each field afterwards keeps later frames from destroying the same
					// joint again.
					if (!world.isLocked() && bike.runkoBikerJoint != null) {
						world.destroyJoint(bike.runkoBikerJoint);
						world.destroyJoint(bike.runkoKasiJoint);
						bike.runkoBikerJoint = null;
						bike.runkoKasiJoint = null;
					}
					if (!world.isLocked() && bike.poljinJalkaJoint != null && bike.poljinJalka2Joint != null) {
						world.destroyJoint(bike.poljinJalkaJoint);
						world.destroyJoint(bike.poljinJalka2Joint);
						bike.poljinJalkaJoint = null;
						bike.poljinJalka2Joint = null;
					}
				} else if (wheelieFailed) {
					if (!world.isLocked() && bike.runkoBikerJoint != null) {
						world.destroyJoint(bike.runkoBikerJoint);
						world.destroyJoint(bike.runkoKasiJoint);
						bike.runkoBikerJoint = null;
						bike.runkoKasiJoint = null;
					}
					// A failed wheelie also removes the wheel and crank joints, so the bike falls
					// apart rather than just dropping the rider.
					if (!world.isLocked() && bike.frontWheelJoint != null) {
						world.destroyJoint(bike.frontWheelJoint);
						world.destroyJoint(bike.rearWheelJoint);
						world.destroyJoint(bike.runkoKampiJoint);
						world.destroyJoint(bike.poljinJalkaJoint);
						world.destroyJoint(bike.poljinJalka2Joint);
						bike.frontWheelJoint = null;
						bike.rearWheelJoint = null;
						bike.runkoKampiJoint = null;
						bike.poljinJalkaJoint = null;
						bike.poljinJalka2Joint = null;
					}
				}
				// Failed
				if (failTrigger) {
					// Save distance that was ridden
					wheelieMeters = currentMeters;
					// The crack sound plays once, through the failTrigger latch.
					AudioManager.instance.play(SoundAssets.instance.sounds.crack);
					failTrigger = false;
				}
				// Uses the capped step, so 3 seconds at 0.016 s per frame takes 188 frames.
				timeLeftRestart -= deltaTime;
				// The showCrashWindow guard makes this run only once: gravel stops, the result is
				// saved and logged, and then the window opens.
				if (timeLeftRestart < 0 && !showCrashWindow) {
					bikeGravel.stop();
					saveBestWheelie();
					logFlurryFinished();
					showCrashWindow = true;
				}
			}
			
			// Keeps timer going if the crash window is shown
			if (showCrashWindow) {
				// Counts only running frames, because the whole block is skipped while paused.
				crashWindowTime += deltaTime;
			}
			
			// Frame count
			frameCount++;
			if (frameCount % 2 == 0) {
				jokaToinenFrame = true;
			} else {
				jokaToinenFrame = false;
			}
			
			// Engine volume increase/decrease according speed and wheel hits the ground
			if (jokaToinenFrame) {
				// With drive held, the volume is twice the speed, where speed is the absolute x
				// velocity divided by 100 and capped at 0.5. Example: velocity 30 gives 0.6.
				// Without drive the volume is the plain speed capped at 1, so velocity 30 gives
				// 0.3.
				if (rightPressed && (fWheelGround > 0 || rWheelGround > 0)) {
					speed = (bikerLinearVelocity.x / 100f);
					if (speed < 0) speed = -speed;
					if (speed > .5f) speed = .5f;
					bikeGravel.setVolume(speed * 2);
				} else if (fWheelGround > 0 || rWheelGround > 0) {
					speed = (bikerLinearVelocity.x / 100f);
					if (speed < 0) speed = -speed;
					if (speed > 1f) speed = 1f;
					bikeGravel.setVolume(speed);
				} else {
					bikeGravel.setVolume(0f);
				}
			}
			
			// Box2D step with 8 velocity iterations and 4 position iterations, using the capped
			// time step.
			world.step(deltaTime, 8, 4);
		}
	}
	
	/**
	 * A fall more than 20 units below level.alinKorkeus counts as a crash. It is checked only
	 * while intact.
	 */
	public void checkDrop() {
		if (runkoPosition.y < level.alinKorkeus - 20f) {
			playerCrashed = true;
		} 
	}
	
	/**
	 * Shifts the target 30 units in positive x and passes the biker velocity along to
	 * CameraHelper.
	 */
	public void moveCamera (float x, float y, boolean smooth) {
		cameraHelper.setPosition(30f + x, y, bikerLinearVelocity, smooth);
	}
	
	/**
	 * Each body's user data is a libGDX Array whose first element's toString is a tag such as
	 * HEAD, FWHEEL, RWHEEL, RED, RED_KOLMIO, GREEN or GREEN_KOLMIO. beginContact ignores a contact
	 * unless both bodies carry user data.
	 */
	private void createContactListener() {

		world.setContactListener(new ContactListener() {
			
			@Override
			public void beginContact(Contact contact) {
				Body bodyA = contact.getFixtureA().getBody();
				Body bodyB = contact.getFixtureB().getBody();
				
				Array userDataA = (Array) bodyA.getUserData(); 
				Array userDataB = (Array) bodyB.getUserData(); 
				
				// Head
				if (bodyA.getUserData() != null && bodyB.getUserData() != null) {
					// The head touching a RED or RED_KOLMIO body on either side releases both
					// drive keys and marks a crash.
					if ((userDataA.get(0).toString().equals("HEAD") || userDataB.get(0).toString().equals("HEAD") ) &&
							(userDataA.get(0).toString().equals("RED") || userDataA.get(0).toString().equals("RED_KOLMIO") || 
									userDataB.get(0).toString().equals("RED") || userDataB.get(0).toString().equals("RED_KOLMIO"))) 
					{
						rightReleased();
						leftReleased();
						playerCrashed = true;
						return;
					} else 
					// Front wheel
					if ((userDataA.get(0).toString().equals("FWHEEL") || userDataB.get(0).toString().equals("FWHEEL")) && 
							(userDataA.get(0).toString().equals("RED") || userDataA.get(0).toString().equals("RED_KOLMIO") || 
							userDataB.get(0).toString().equals("RED") || userDataB.get(0).toString().equals("RED_KOLMIO"))) 
					{
						// Because this check comes before ground counting, a front wheel meeting
						// RED always fails the wheelie and is never counted as ground. A crash
						// already flagged takes precedence.
						rightReleased();
						leftReleased();
						if (!playerCrashed) {
							wheelieFailed = true;
						}
						return;
					}
					// Count wheel contacts with the ground
					else if ((userDataA.get(0).toString().equals("GREEN") || userDataA.get(0).toString().equals("GREEN_KOLMIO") || 
							userDataA.get(0).toString().equals("RED") || userDataA.get(0).toString().equals("RED_KOLMIO")) && 
							userDataB.get(0).toString().equals("FWHEEL")) {
						// Counting happens only when the ground tag is on fixture A and the wheel
						// on fixture B. Contacts that begin after a crash or failure are not
						// counted.
						if (!playerCrashed && !wheelieFailed) {
							fWheelGround++;
							// After the increment the count is at least 1 whenever it started at
							// zero or more. This floor keeps it there.
							if (fWheelGround < 1) {
								fWheelGround = 1;
							}
						}
						return;
					} else if ((userDataA.get(0).toString().equals("GREEN") || userDataA.get(0).toString().equals("GREEN_KOLMIO") || 
							userDataA.get(0).toString().equals("RED") || userDataA.get(0).toString().equals("RED_KOLMIO")) && 
							userDataB.get(0).toString().equals("RWHEEL")) {
						if (!playerCrashed && !wheelieFailed) {
							rWheelGround++;
							if (rWheelGround < 1) {
								rWheelGround = 1;
							}
						}
						return;
					}
				}
			}

			@Override
			public void endContact(Contact contact) {
				// The count is lowered by the tag on fixture B alone, whatever fixture A is, and
				// clamped at zero, so counts never go negative.
				if (contact.getFixtureB() != null) {
					Array userDataB = null;
					if (contact.getFixtureB() != null) {
						if (contact.getFixtureB().getBody().getUserData() != null) {
							userDataB = (Array) contact.getFixtureB().getBody().getUserData();
							if (userDataB.get(0).toString().equals("FWHEEL")) {
								fWheelGround--;
								if (fWheelGround < 0) fWheelGround = 0;
							}
							if (userDataB.get(0).toString().equals("RWHEEL")) {
								rWheelGround--;
								if (rWheelGround < 0) rWheelGround = 0;
							}
						}
					}
				}
			}
			
			// Neither solve callback changes anything, so contacts resolve with default Box2D
			// behavior.
			@Override
			public void preSolve(Contact contact, Manifold oldManifold) {
			}
			
			@Override
			public void postSolve(Contact contact, ContactImpulse impulse) {
			}
		});
	}
	
	/**
	 * Only one branch runs per frame, in this priority: drive, brake or reverse, zoom in, zoom
	 * out, then idle. Holding drive therefore disables zoom. It always returns false.
	 */
	private boolean processInput() {
		// This runs only while neither crashed nor failed, so the wheel joints still exist. The
		// crank follows the rear wheel joint speed, clamped to ±kampiMaxSpeed: a speed of -14
		// becomes -9.
		float speedFloat = bike.rearWheelJoint.getJointSpeed();
		if (speedFloat > kampiMaxSpeed) {
			speedFloat = kampiMaxSpeed;
		} else if (speedFloat < -kampiMaxSpeed) {
			speedFloat = -kampiMaxSpeed;
		} 
		
		// Drive: a positive frame impulse lifts the front, the rear motor turns at -wheelSpeed,
		// the front wheel spins freely with zero torque, and the crank follows the clamped rear
		// speed.
		if (keys.get(Keys.RIGHT) == true) {
			
			bike.runko.applyAngularImpulse(bike.trunkImpulse * 1f, true);
			bike.rearWheelJoint.setMotorSpeed(-bike.wheelSpeed);
			bike.rearWheelJoint.setMaxMotorTorque(bike.wheelTorque);
			bike.frontWheelJoint.setMaxMotorTorque(0);
			bike.kampiBody.setAngularVelocity(speedFloat);
			
		} else if (keys.get(Keys.LEFT) == true && bikerLinearVelocity.x >= 1) {
			
			// Left while moving forward brakes: a negative frame impulse is applied, and both
			// wheels are held at speed 0, with the front given twice the torque.
			bike.runko.applyAngularImpulse(bike.trunkImpulse * -1f, true);
			bike.rearWheelJoint.setMotorSpeed(0);
			bike.rearWheelJoint.setMaxMotorTorque(bike.wheelTorque);
			bike.frontWheelJoint.setMotorSpeed(0f);
			bike.frontWheelJoint.setMaxMotorTorque(bike.wheelTorque * 2f);
			
		} else if (keys.get(Keys.LEFT) == true && bikerLinearVelocity.x < 1) {
			
			// Left at x velocity below 1 backs up: half the negative impulse, the rear motor at
			// +wheelSpeed (opposite to drive), and the crank still turning.
			bike.runko.applyAngularImpulse(bike.trunkImpulse * -1f / 2f, true);
			bike.rearWheelJoint.setMotorSpeed(bike.wheelSpeed);
			bike.rearWheelJoint.setMaxMotorTorque(bike.wheelTorque);
			bike.frontWheelJoint.setMaxMotorTorque(0);
			bike.kampiBody.setAngularVelocity(speedFloat);
			
		} else if (keys.get(Keys.ZOOMIN) == true) {
			
			cameraHelper.addZoom();
			
		} else if (keys.get(Keys.ZOOMOUT) == true) {
			
			cameraHelper.decreaseZoom();
			
		} else if (keys.get(Keys.BACK) != true) {
			// Idle drag on both wheels. While BACK is held, the motors keep whatever was last set.
			bike.rearWheelJoint.setMotorSpeed(0f);
			bike.rearWheelJoint.setMaxMotorTorque(50f);
			bike.frontWheelJoint.setMotorSpeed(0f);
			bike.frontWheelJoint.setMaxMotorTorque(50f);
		}
		
		return false;
	}
	
	/**
	 * The static map entry is what processInput reads on the next update. The field also drives
	 * the gravel volume choice.
	 */
	public void rightPressed() {
		keys.get(keys.put(Keys.RIGHT, true));
		rightPressed = true;
	}
	
	public void leftPressed() {
		keys.get(keys.put(Keys.LEFT, true));
		leftPressed = true;
	}
	
	public void rightReleased () {
		keys.get(keys.put(Keys.RIGHT, false));
		rightPressed = false;
	}
	
	public void leftReleased () {
		keys.get(keys.put(Keys.LEFT, false));
		leftPressed = false;
	}
	
	public void zoomInPressed() {
		keys.get(keys.put(Keys.ZOOMIN, true));
	}
	
	public void zoomInReleased() {
		keys.get(keys.put(Keys.ZOOMIN, false));
	}
	
	public void zoomOutPressed() {
		keys.get(keys.put(Keys.ZOOMOUT, true));
	}
	
	public void zoomOutReleased() {
		keys.get(keys.put(Keys.ZOOMOUT, false));
	}
	
	public void cameraLeftPressed() {
		keys.get(keys.put(Keys.CAMERALEFT, true));
	}
	
	public void cameraLeftReleased() {
		keys.get(keys.put(Keys.CAMERALEFT, false));
	}
	
	public void cameraRightPressed() {
		keys.get(keys.put(Keys.CAMERARIGHT, true));
	}
	
	public void cameraRightReleased() {
		keys.get(keys.put(Keys.CAMERARIGHT, false));
	}
	
	/**
	 * saveSettings writes both startPosition and wheelieAssistLevel, so this also persists the
	 * current start position.
	 */
	public void setWheelieAssistOn(int level) {
		wheelieAssistLevel = level;
		// Save settings to preferences file
		saveSettings();
		
		wheelieAssist.applyAssistLevel();
		bike.setTrunkImpulse();
	}
	
	/**
	 * Only stored. init picks the spawn point, so the new position applies from the next init, for
	 * example after restart.
	 */
	public void setStartPosition(int position) {
		startPosition = position;
		// Save the start position to preferences file
		saveSettings();
	}
	
	/**
	 * Reads prefs, not the driverColor, bikeColor and wheelsColor fields. An index outside 1 to 9
	 * leaves the previous color, which is black at first.
	 */
	public void setColors() {
		// Driver colors
		if (prefs.driverColor == 1) {
			colorDriver = color1;
		} else if (prefs.driverColor == 2) {
			colorDriver = color2;
		} else if (prefs.driverColor == 3) {
			colorDriver = color3;
		} else if (prefs.driverColor == 4) {
			colorDriver = color4;
		} else if (prefs.driverColor == 5) {
			colorDriver = color5;
		} else if (prefs.driverColor == 6) {
			colorDriver = color6;
		} else if (prefs.driverColor == 7) {
			colorDriver = color7;
		} else if (prefs.driverColor == 8) {
			colorDriver = color8;
		} else if (prefs.driverColor == 9) {
			colorDriver = color9;
		}
		// Bike colors
		if (prefs.bikeColor == 1) {
			colorBike = color1;
		} else if (prefs.bikeColor == 2) {
			colorBike = color2;
		} else if (prefs.bikeColor == 3) {
			colorBike = color3;
		} else if (prefs.bikeColor == 4) {
			colorBike = color4;
		} else if (prefs.bikeColor == 5) {
			colorBike = color5;
		} else if (prefs.bikeColor == 6) {
			colorBike = color6;
		} else if (prefs.bikeColor == 7) {
			colorBike = color7;
		} else if (prefs.bikeColor == 8) {
			colorBike = color8;
		} else if (prefs.bikeColor == 9) {
			colorBike = color9;
		}
		// Wheels colors
		if (prefs.wheelsColor == 1) {
			colorWheels = color1;
		} else if (prefs.wheelsColor == 2) {
			colorWheels = color2;
		} else if (prefs.wheelsColor == 3) {
			colorWheels = color3;
		} else if (prefs.wheelsColor == 4) {
			colorWheels = color4;
		} else if (prefs.wheelsColor == 5) {
			colorWheels = color5;
		} else if (prefs.wheelsColor == 6) {
			colorWheels = color6;
		} else if (prefs.wheelsColor == 7) {
			colorWheels = color7;
		} else if (prefs.wheelsColor == 8) {
			colorWheels = color8;
		} else if (prefs.wheelsColor == 9) {
			colorWheels = color9;
		}
	}
	
	/**
	 * Asks the handler to load leaderboard scores and replaces priceList with the handler's
	 * current list.
	 */
	public void updateGoogleGames() {
		myRequestHandler.loadLeaderboardTopScores();
		priceList = myRequestHandler.getPriceList();
	}
	
	/**
	 * Purchases cascade: start position 3 implies start position 2 and no-ads, and start position
	 * 2 implies no-ads. Flags are only ever set true here, never cleared, and preferences are
	 * saved on every call.
	 */
	private void checkPurchases() {
		// Purchases check
		
		Gdx.app.log("TAG", "checkPurchases()");
		Gdx.app.log("TAG", "myRequestHandler.getNoAdsBuyed(): " + myRequestHandler.getNoAdsBuyed());
		Gdx.app.log("TAG", "myRequestHandler.getStartPosition2Buyed(): " + myRequestHandler.getStartPosition2Buyed());
		Gdx.app.log("TAG", "myRequestHandler.getStartPosition3Buyed(): " + myRequestHandler.getStartPosition3Buyed());
		if (myRequestHandler.getNoAdsBuyed()) {
			prefs.noAdsBuyed = true;
		}
		if (myRequestHandler.getStartPosition2Buyed()) {
			prefs.noAdsBuyed = true;
			prefs.startPosition2Buyed = true;
		}
		if (myRequestHandler.getStartPosition3Buyed()) {
			prefs.noAdsBuyed = true;
			prefs.startPosition2Buyed = true;
			prefs.startPosition3Buyed = true;
		}
		
		prefs.save();
	}
	
	/**
	 * Buckets the result into 100 meter ranges with inclusive upper bounds. 250 gives "200-300",
	 * exactly 200 gives "100-200", negative values give "0-100", and above 2100 the initial value
	 * is sent. The shared map is reused, and its single key is overwritten on each call.
	 */
	private void logFlurryFinished() {
		String metersGroup = "";
		if (wheelieMeters <= 100f) {
			metersGroup = "0-100";
		} else if (wheelieMeters > 100f && wheelieMeters <= 200f) {
			metersGroup = "100-200";
		} else if (wheelieMeters > 200f && wheelieMeters <= 300f) {
			metersGroup = "200-300";
		} else if (wheelieMeters > 300f && wheelieMeters <= 400f) {
			metersGroup = "300-400";
		} else if (wheelieMeters > 400f && wheelieMeters <= 500f) {
			metersGroup = "400-500";
		} else if (wheelieMeters > 500f && wheelieMeters <= 600f) {
			metersGroup = "500-600";
		} else if (wheelieMeters > 600f && wheelieMeters <= 700f) {
			metersGroup = "600-700";
		} else if (wheelieMeters > 700f && wheelieMeters <= 800f) {
			metersGroup = "700-800";
		} else if (wheelieMeters > 800f && wheelieMeters <= 900f) {
			metersGroup = "800-900";
		} else if (wheelieMeters > 900f && wheelieMeters <= 1000f) {
			metersGroup = "900-1000";
		} else if (wheelieMeters > 1000f && wheelieMeters <= 1100f) {
			metersGroup = "1000-1100";
		} else if (wheelieMeters > 1100f && wheelieMeters <= 1200f) {
			metersGroup = "1100-1200";
		} else if (wheelieMeters > 1200f && wheelieMeters <= 1300f) {
			metersGroup = "1200-1300";
		} else if (wheelieMeters > 1300f && wheelieMeters <= 1400f) {
			metersGroup = "1300-1400";
		} else if (wheelieMeters > 1400f && wheelieMeters <= 1500f) {
			metersGroup = "1400-1500";
		} else if (wheelieMeters > 1500f && wheelieMeters <= 1600f) {
			metersGroup = "1500-1600";
		} else if (wheelieMeters > 1600f && wheelieMeters <= 1700f) {
			metersGroup = "1600-1700";
		} else if (wheelieMeters > 1700f && wheelieMeters <= 1800f) {
			metersGroup = "1700-1800";
		} else if (wheelieMeters > 1800f && wheelieMeters <= 1900f) {
			metersGroup = "1800-1900";
		} else if (wheelieMeters > 1900f && wheelieMeters <= 2000f) {
			metersGroup = "1900-2000";
		} else if (wheelieMeters > 2000f && wheelieMeters <= 2100f) {
			metersGroup = "2000-2100";
		}
		flurryParams.put("Meters group", metersGroup);
		myRequestHandler.logEventFlurry("Finished", flurryParams);
	}
	
	/**
	 * prefs.load runs before the copies, so the fields reflect stored values.
	 */
	private void loadSettings() {
		// Load settings
		prefs.load();
		startPosition = prefs.startPosition;
		wheelieAssistLevel = prefs.wheelieAssistLevel;
		top1 = prefs.top1;
		driverColor = prefs.driverColor;
		bikeColor = prefs.bikeColor;
		wheelsColor = prefs.wheelsColor;
	}
	
	/**
	 * Writes both settings back together, so each setter also persists the other value.
	 */
	private void saveSettings() {
		// Save settings
		prefs.startPosition = startPosition;
		prefs.wheelieAssistLevel = wheelieAssistLevel;
		prefs.save();
	}
	
	/**
	 * Only a distance strictly greater than top1 sets newBestWheelie and stamps the date as
	 * yyyy/MM/dd. Preferences are saved and the distance is submitted to the leaderboard either
	 * way.
	 */
	private void saveBestWheelie() {
		if (wheelieMeters > top1) {
			newBestWheelie = true;
			top1 = wheelieMeters;
			prefs.top1 = wheelieMeters;
			prefs.date1 = dateFormatter.format(new Date(TimeUtils.millis()));
		}
		prefs.save();
		
		// Google games leaderboard:
		myRequestHandler.submitMetersToLeaderboard(wheelieMeters);
	}
	
	/**
	 * Left empty; update is the per-frame entry point.
	 */
	@Override
	public void render(float deltaTime) {
		
	}
	
	public void addModifyWindowProcessor() {
		gameScreen.addModifyWindowProcessor();
	}

	public void removeModifyWindowProcessor() {
		gameScreen.removeModifyWindowProcessor();
	}
	
	/**
	 * Conditions short-circuit: showOgury is called only when no-ads is not bought, and the
	 * interstitial shows only if that call returns false and one is cached.
	 */
	public void showAd() {
		if (!prefs.noAdsBuyed && !myRequestHandler.showOgury() && myRequestHandler.checkChartBoostIsCached()) {
			myRequestHandler.showChartBoostInterstitial();
		}
	}
	
	public void cacheChartBoostInterstitial() {
		myRequestHandler.cacheChartBoostInterstitial();
	}

	/**
	 * Toggles pause. It does nothing while the crash window is open, except updateGoogleGames,
	 * which runs on every call. Releasing both drive keys stops the motors from staying driven.
	 */
	@Override
	public void pause() {
		if (!showCrashWindow) {
			rightReleased();
			leftReleased();
			
			if (!pause) {
				AudioManager.instance.stopMusic();
				AudioManager.instance.stopGravel();
				AudioManager.instance.play_music(SoundAssets.instance.gameMusic.menuMusic); 
				
				pause = true;
				gameScreen.addPauseWindowProcessor();
			} else {
				bikeGravel.setVolume(0);
				// Audio
				AudioManager.instance.play_gravel(SoundAssets.instance.gameMusic.bikeGravel);
				// Clearing every track flag makes the next running update start the track for the
				// current distance band again.
				playGameMusic1 = false;
				playGameMusic2 = false;
				playGameMusic3 = false;
				playGameMusic4 = false;
				playGameMusic5 = false;
	
				pause = false;
				gameScreen.removePauseWindowProcessor();
				// continue delay
				continueDelay = true;
				continueTimer = continueTimerSetting;
			}
		}
	
		updateGoogleGames();
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		
	}

	/**
	 * Disposes the game, the physics world and the renderer. Nothing here may use world
	 * afterwards.
	 */
	@Override
	public void hide() {
		System.out.println("worldController hide()");
		game.dispose();
		world.dispose();
		gameScreen.worldRenderer.dispose();
	}
	
	/**
	 * Music stops and the old world is disposed before a new GameScreen is created with restart
	 * true.
	 */
	public void restart() {
		AudioManager.instance.stopMusic();
		this.hide();
		game.setScreen(new GameScreen(game, myRequestHandler, true));
	}
	
	/**
	 * Ends the analytics session and calls setScreenSensor on the handler before the application
	 * exits.
	 */
	public void exit() {
		myRequestHandler.endSessionFlurry();
		myRequestHandler.setScreenSensor();
		Gdx.app.exit();
	}
}
