package org.newdawn.gdx;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.TimeUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;

import org.newdawn.wizards.Resources;
import org.newdawn.wizards.data.UnitType;

/**
 * 
 * The main controlling game for the various user states
 *
 */
public class StateBasedGame implements ApplicationListener, InputProcessor {
	/** The current batch being drawn to */
	private SpriteBatch batch;
	/** The camera in use */
	private OrthographicCamera camera;
	/** The interval to update at */
	private static final float INTERVAL = 1000f / 30f;
	/** The last time stamp to base operations on */
	private long lastUpdate;
	/** The record of how much time has passed since the last update */
	private float sinceLastUpdate;
	/** The currently registered state */
	private State currentState;
	/** True if we're fading into the current screen */
	private boolean fadeIn;
	/** True if we're fading out to a new screen */
	private boolean fadeOut;
	/** The amount of fading going on */
	private float fade;
	/** The state we're going to shortly */
	private State nextState;
	
	/** The key for space */
	public final static int CONTROL_SPACE = 1;
	/** The key for pause */
	public final static int CONTROL_PAUSE = 2;

	/** True if the mouse is currently down */
	private boolean mouseDown;

	private boolean storyMode;

	private UnitType[] selected;

	private int[] teams;

	private boolean win;
	
	/**
	 * Create a new state based game
	 */
	public StateBasedGame() {
		lastUpdate = TimeUtils.millis();
	}
	
	/** The full list of states */
	private ArrayList<State> states = new ArrayList<State>();
	
	/**
	 * @see com.badlogic.gdx.ApplicationListener#create()
	 */
	@Override
	public void create() {
		batch = new SpriteBatch();
		lastUpdate = TimeUtils.millis();
		Gdx.input.setInputProcessor(this);
	}
	
	/**
	 * Add a state to the game
	 * 
	 * @param state The state to be added
	 */
	public void addState(State state) {
		// Any exception during setup is reported and ends the program.
		try {
			states.add(state);
			state.setup(this, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		} catch (Exception e) {
			recordError(e);
		}
	}
	
	public void postSync(String dest, String content) throws IOException {
		// Asynchronous: this returns before any response, which is only printed.
		Net.HttpRequest httpPost = new Net.HttpRequest("POST");
		httpPost.setUrl(dest);		
		httpPost.setContent(content);
		
		Gdx.net.sendHttpRequest(httpPost, new Net.HttpResponseListener() {
			
			@Override
			public void handleHttpResponse(Net.HttpResponse httpResponse) {
				String result = httpResponse.getResultAsString();
				System.out.println(result);
			}
			
			@Override
			public void failed(Throwable t) {
				t.printStackTrace();
			}
		});
	}
	
	/**
	 * Prints the trace and posts it as form content with user and system details. It then waits
	 * four seconds so the asynchronous post has time to go out before System.exit ends the
	 * process.
	 */
	private void recordError(Exception e) {
		e.printStackTrace();
		
		try {
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			PrintStream pout = new PrintStream(bout);
			
			e.printStackTrace(pout);
			String trace = new String(bout.toByteArray(), "UTF-8");
			
			trace = "\n\n"+trace;
			trace = "Wizards of Yore: "+System.getProperty("user.name")+","+
					System.getProperty("os.name")+","+
					System.getProperty("os.arch")+","+
					System.getProperty("os.version")+",      \n\n"+
					trace;
			trace = "content="+trace;
			
			postSync("http://www.game-reports.example/trace.php", trace);
		} catch (Throwable x) {
			System.err.println("Failed to log trace report");
			x.printStackTrace();
		}

		try {
			Thread.sleep(4000);
		} catch (Exception e1) {
		}
		System.out.println("An internal error has occured, please contact help@game-support.example");
		// Exits with status 0 even after an error.
		System.exit(0);
	}

	/**
	 * Enter the given state
	 * 
	 * @param state The state to be entered
	 */
	public void enterState(State state) {
		// Cancels any fade in progress. The first state fades straight in; later states wait for
		// the current one to fade out.
		fadeIn = false;
		fadeOut = false;
		
		if (currentState == null) {
			startFadeIn();
			currentState = state;
		} else {
			nextState = state;
			startFadeOut();
		}
	}

	private void startFadeOut() {
		fadeOut = true;
		fade = 0;
	}

	private void startFadeIn() {
		fadeIn = true;
		fade = 1;
	}
	
	/**
	 * @see com.badlogic.gdx.ApplicationListener#dispose()
	 */
	@Override
	public void dispose() {
		batch.dispose();
	}

	/**
	 * @see com.badlogic.gdx.ApplicationListener#render()
	 */
	@Override
	public void render() {
		try {		
			if (currentState != null) {
				// Y-down projection over a fixed 480x800 virtual screen. Touch points are
				// unprojected into the same space.
				camera = new OrthographicCamera();
				camera.setToOrtho(true, 480,800);
				Gdx.gl.glClearColor(0, 0, 0, 1);
				Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

				batch.setProjectionMatrix(camera.combined);
				batch.begin();
					// Published before drawing so Image and SimpleTileSet can reach the batch.
					CurrentBatch.set(batch);
					currentState.draw();
					
					if (fadeIn) {
						// Fade moves 0.05 per frame, so a full fade takes 20 frames. enter runs
						// only once it reaches 0.
						fade -= 0.05f;
						if (fade <= 0) {
							fade = 0;
							fadeIn = false;
							currentState.enter();
						}
					}
					if (fadeOut) {
						fade += 0.05f;
						if (fade >= 1) {
							fade = 1;
							fadeOut = false;
							// The swap happens at full black: the old state leaves, then the new
							// one gets preEnter, then it fades in.
							currentState.leave();
							currentState = nextState;
							currentState.preEnter();
							
							startFadeIn();
						}
					}
					
					// Fade is the alpha of a black overlay covering the whole virtual screen.
					if (fade != 0) {
						Resources.BLACK.drawScaledWithAlpha(0,0,480,800,fade);
					}
				batch.end();
			
				// Input is ignored during fades. mouseDown fires once per press, on the first
				// frame touched.
				if (!fadeIn && !fadeOut) {
					if (Gdx.input.isTouched()) {
						if (!mouseDown) {
							Vector3 touchPos = new Vector3();
						    touchPos.set(Gdx.input.getX(), Gdx.input.getY(), 0);
						    camera.unproject(touchPos);
						    
							currentState.mouseDown((int) touchPos.x, (int) touchPos.y);
						}
						mouseDown = true;
					} else {
						mouseDown = false;
					}
				}
				
				// Fixed-step updates: elapsed time accumulates and update runs once per 33.3 ms. A
				// 70 ms frame runs 2 updates and carries about 3.3 ms.
				float step = TimeUtils.millis() - lastUpdate;
				lastUpdate = TimeUtils.millis();
				
				sinceLastUpdate += step;
				while (sinceLastUpdate > INTERVAL) {
					currentState.update();
					sinceLastUpdate -= INTERVAL;
				}
			}
		} catch (Exception e) {
			recordError(e);
		}
	}

	/**
	 * @see com.badlogic.gdx.ApplicationListener#resize(int, int)
	 */
	@Override
	public void resize(int width, int height) {
	}

	/**
	 * @see com.badlogic.gdx.ApplicationListener#pause()
	 */
	@Override
	public void pause() {
	}

	/**
	 * @see com.badlogic.gdx.ApplicationListener#resume()
	 */
	@Override
	public void resume() {
	}

	/**
	 * @see com.badlogic.gdx.InputProcessor#keyDown(int)
	 */
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	/**
	 * @see com.badlogic.gdx.InputProcessor#keyUp(int)
	 */
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	/**
	 * @see com.badlogic.gdx.InputProcessor#keyTyped(char)
	 */
	@Override
	public boolean keyTyped(char character) {
		try {
			// Only space and lowercase p are forwarded as controls, and the event is never
			// reported as handled.
			if (character == ' ') {
				currentState.controlPressed(StateBasedGame.CONTROL_SPACE);
			}
			if (character == 'p') {
				currentState.controlPressed(StateBasedGame.CONTROL_PAUSE);
			}
		} catch (Exception e) {
			recordError(e);
		}
		return false;
	}

	/**
	 * @see com.badlogic.gdx.InputProcessor#touchDown(int, int, int, int)
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	/**
	 * @see com.badlogic.gdx.InputProcessor#touchUp(int, int, int, int)
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	/**
	 * @see com.badlogic.gdx.InputProcessor#touchDragged(int, int, int)
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		return false;
	}

	/**
	 * @see com.badlogic.gdx.InputProcessor#mouseMoved(int, int)
	 */
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * @see com.badlogic.gdx.InputProcessor#scrolled(int)
	 */
	@Override
	public boolean scrolled(int amount) {
		return false;
	}

	public void setPlayers(UnitType[] selected) {
		this.selected = selected;
	}
	
	public void setTeams(int[] teams) {
		this.teams = teams;
	}

	public UnitType[] getPlayers() {
		return selected;
	}
	
	public int[] getTeams() {
		return teams;
	}
	
	public boolean isStoryMode() {
		return storyMode;
	}
	
	public void setStoryMode(boolean storyMode) {
		this.storyMode = storyMode;
	}

	/**
	 * A win is only recorded in story mode. clearWin resets it.
	 */
	public void setWin() {
		if (storyMode) {
			win = true;
		}
	}
	
	public void clearWin() {
		win = false;
	}
	
	public boolean lastWin() {
		return win;
	}
}
