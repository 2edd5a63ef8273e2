package galsario.vn.diamond;

import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dalrarel.mtx.screen.AbstractScreen;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.Before;

import galsario.vn.diamond.interfaces.ConnectInterface;

/**
 * Runs the real MainStarter on libGDX's headless backend in a 480x800 world, with a Mockito GL20
 * in place of the renderer and Preferences in a temporary folder. Frames are rendered on the test
 * thread with a fixed delta.
 */
public abstract class GameTestBase {
    protected static final float DELTA = 1 / 30f;
    private static HeadlessApplication app;
    protected MainStarter game;
    protected ConnectInterface connect;

    @Before
    public void startGame() throws Exception {
        if (app == null) {
            HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
            config.updatesPerSecond = -1;
            String home = System.getProperty("user.home");
            config.preferencesDirectory = Paths.get(home)
                    .relativize(Files.createTempDirectory("diamond-prefs")) + "/";
            app = new HeadlessApplication(new ApplicationAdapter() {}, config);
            GL20 gl = mock(GL20.class, withSettings().stubOnly());
            when(gl.glCreateShader(anyInt())).thenReturn(1);
            when(gl.glCreateProgram()).thenReturn(1);
            when(gl.glGenTexture()).thenReturn(1);
            doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl)
                    .glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
            doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0,
                    (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0)).when(gl)
                    .glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
            Gdx.gl = Gdx.gl20 = gl;
            ShaderProgram.pedantic = false;
            Gdx.input = new MockInput() { // keeps the processor, so keys reach the screen
                private InputProcessor processor;

                @Override
                public void setInputProcessor(InputProcessor processor) {
                    this.processor = processor;
                }

                @Override
                public InputProcessor getInputProcessor() {
                    return processor;
                }
            };
            Gdx.graphics = new MockGraphics() {
                @Override
                public int getWidth() {
                    return 480;
                }

                @Override
                public int getHeight() {
                    return 800;
                }
            };
        }
        Gdx.app.getPreferences("DiamondCrush").clear();
        Gdx.app.getPreferences("DiamondCrush").flush();
        connect = mock(ConnectInterface.class);
        game = new MainStarter(connect);
        game.create();
    }

    protected AbstractScreen screen() {
        return (AbstractScreen) game.getScreen();
    }

    protected Stage stage() {
        return screen().getStage();
    }

    /** Renders n frames of the current screen, then runs what was posted to the app thread. */
    protected void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.getScreen().render(DELTA);
            app.executeRunnables();
        }
    }

    /** Renders frames until the condition holds, for at most 30 s of play (a board settles in 10). */
    protected void renderUntil(BooleanSupplier condition) {
        for (int i = 0; i < 900 && !condition.getAsBoolean(); i++) {
            frames(1);
        }
        if (!condition.getAsBoolean()) throw new AssertionError("not reached in 30 s of play");
    }

    /** Renders until the current screen is of the given class and its fade-in has ended. */
    protected <T> T reach(Class<T> screenClass) {
        renderUntil(() -> screenClass.isInstance(game.getScreen())
                && stage().getRoot().getActions().size == 0);
        return screenClass.cast(game.getScreen());
    }

    /** Taps an actor at its centre, through the stage's input as a user's touch. */
    protected void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Stage stage = actor.getStage();
        Vector2 s = stage.stageToScreenCoordinates(p);
        stage.touchDown((int) s.x, (int) s.y, 0, 0);
        stage.touchUp((int) s.x, (int) s.y, 0, 0);
    }

    /** The first actor of the given class on the current stage, or null. */
    protected <T extends Actor> T find(Class<T> type) {
        for (Actor a : stage().getActors()) {
            if (type.isInstance(a)) return type.cast(a);
        }
        return null;
    }

    /** Reads a private field, declared in the object's class or a superclass. */
    protected static Object field(Object o, String name) {
        try {
            return declared(o.getClass(), name).get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static void set(Object o, String name, Object value) {
        try {
            declared(o.getClass(), name).set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field declared(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
