/*
 * A level-select tile built as a scene2d group. It shows a locked or open background, the level
 * number, and three stars lit according to starNo. It is locked when levelNo is above
 * C.MAX_LEVEL_OPEN. A click on an open tile plays a short press animation, stores the zero-based
 * level in C.CURRENT_LEVEL and asks the owning screen to change screens.
 */
package galsario.vn.diamond.models;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dalrarel.mtx.scene2d.ui.ButtonLight;
import com.dalrarel.mtx.screen.AbstractScreen;

import galsario.vn.diamond.assets.Assets;
import galsario.vn.diamond.screens.DiamondSelectLevel;
import galsario.vn.diamond.utils.C;

public class ButtonLevels extends Group {
    private ButtonLight back;
    private ButtonLight back2;
    private ButtonLight star1;
    private ButtonLight star2;
    private ButtonLight star3;
    private TextureRegion starOn;
    private TextureRegion starOff;
    private AbstractScreen screen;
    private int levelNo;
    private int starNo;
    private TextureAtlas buttonAtlas;
    private Label lblLevel;

    public ButtonLevels(AbstractScreen _screen, TextureAtlas _buttonAtlas,
                        int _levelNo, int _starNo) {
        this.screen = _screen;
        this.buttonAtlas = _buttonAtlas;
        this.levelNo = _levelNo;
        this.starNo = _starNo;
        setupButtonLevels();

    }

    private void setupButtonLevels() {
        // The placeholder region is replaced straight away by the locked or open region chosen
        // below.
        back = new ButtonLight(100, 100, buttonAtlas.findRegion(""), true);
        back.setSize(60 * C.ratio,79*C.ratio);
        if(levelNo>C.MAX_LEVEL_OPEN){ back.setTextureRegion(buttonAtlas.findRegion("level-lock"),true);}
       else {back.setTextureRegion(buttonAtlas.findRegion("level-open"),true);}
        addActor(back);
        starOn = buttonAtlas.findRegion("star-1");
        starOff = buttonAtlas.findRegion("star-2");
        star1 = new ButtonLight(100, 100, starOff, true);
        star1.setSize(19 * C.ratio, 18 * C.ratio);
        // The three stars sit in a row centred on the background. The middle one is 2 × C.ratio
        // lower than the outer two, and the outer two are pulled 3 × C.ratio inward.
        star1.setPosition(back.getX()+back.getWidth()/2-star1.getWidth()*1.5f+3*C.ratio, back.getY()+10*C.ratio);
        addActor(star1);
        star2 = new ButtonLight(100, 100, starOff, true);
        star2.setSize(19 * C.ratio, 18 * C.ratio);
        star2.setPosition(back.getX()+back.getWidth()/2-star2.getWidth()/2, back.getY()+8*C.ratio);
        addActor(star2);
        star3 = new ButtonLight(100, 100, starOff, true);
        star3.setSize(19 * C.ratio, 18 * C.ratio);
        star3.setPosition(back.getX()+back.getWidth()/2+star3.getWidth()*0.5f-3*C.ratio, back.getY()+10*C.ratio);
        addActor(star3);
        lblLevel = new Label(levelNo+"", Assets.style25);
        lblLevel.setPosition(back.getX() + back.getWidth() / 2-lblLevel.getWidth()/2, back.getY() + back.getHeight() / 2 - lblLevel.getHeight() / 2);
        addActor(lblLevel);
        // starNo counts the lit stars from left to right. A value of 2 lights star1 and star2; 0
        // or less lights none, and 3 or more lights all three.
        if(starNo>0) star1.setTextureRegion(starOn, true);
        if(starNo>1) star2.setTextureRegion(starOn, true);
        if(starNo>2) star3.setTextureRegion(starOn, true);
        addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
               // Clicks on locked tiles are ignored. Levels are numbered from 1 here, but
               // C.CURRENT_LEVEL is zero-based, so level 1 stores 0. The screen must be a
               // DiamondSelectLevel for the cast to succeed.
               if(levelNo <=C.MAX_LEVEL_OPEN){
                   active_press();
                   C.CURRENT_LEVEL=levelNo-1;
                   ((DiamondSelectLevel) screen).changescreen();}
                super.clicked(event, x, y);
            }
        });
    }
    public void active_press(){
        // Adds a 196 × 203 overlay centred on the tile and steps it through frames 3, 4 and 5 of
        // "an-3", 0.3 s apart. Each call adds another overlay, and back2 then refers only to the
        // newest one.
        back2= new ButtonLight(100,100,buttonAtlas.findRegion(""),true);
        back2.setSize(196*C.ratio,203*C.ratio);
        back2.setPosition(back.getX()+back.getWidth()/2-back2.getWidth()/2,back.getY()+back.getHeight()/2-back2.getHeight()/2);
        addActor(back2);
        back2.addAction(Actions.sequence(new Action() {
            @Override
            public boolean act(float delta) {
                back2.setTextureRegion(buttonAtlas.findRegion("an-3",3),true);
                return true;
            }
        },Actions.delay(0.3f),new Action() {
            @Override
            public boolean act(float delta) {
                back2.setTextureRegion(buttonAtlas.findRegion("an-3",4),true);
                return true;
            }
        },Actions.delay(0.3f),new Action() {
            @Override
            public boolean act(float delta) {
                back2.setTextureRegion(buttonAtlas.findRegion("an-3",5),true);
                return true;
            }
        }));
    }
}
