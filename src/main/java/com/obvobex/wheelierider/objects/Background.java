/*
 * Draws the scenery behind the level each frame and recolours it by distance travelled. render
 * reads the distance from the shared WorldController and folds it into a 700 m cycle of seven 100
 * m bands. Entering any of bands 1 to 6 starts a two-second fade of the sky and mountain tints
 * toward the next colour in a six-colour ring. The tinted layers are then drawn around the camera,
 * and instruction images appear near the start. The constructor loads atlas regions and colour
 * tables through init, so Assets must already hold the game atlas.
 */
package com.obvobex.wheelierider.objects;

import com.obvobex.wheelierider.WorldController;
import com.obvobex.wheelierider.util.Assets;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class Background {

    /**
     * Source of currentMeters, modify and pause, read on every render call.
     */
    private WorldController worldController;

    private TextureAtlas.AtlasRegion skyRegion;
    private TextureAtlas.AtlasRegion skyWhiteRegion;
    private TextureAtlas.AtlasRegion mountainsRegion;
    private TextureAtlas.AtlasRegion whiteRegion;

    /**
     * Six images drawn side by side at fixed world positions while the wrapped distance is under
     * 50.
     */
    private TextureAtlas.AtlasRegion ohje1Region;
    private TextureAtlas.AtlasRegion ohje2Region;
    private TextureAtlas.AtlasRegion ohje3Region;
    private TextureAtlas.AtlasRegion ohje4Region;
    private TextureAtlas.AtlasRegion ohje5Region;
    private TextureAtlas.AtlasRegion ohje6Region;

    /**
     * Six sky colours as 0-255 channels: the fade started in band k runs from colour k toward
     * colour k+1, and from colour 6 back to colour 1. skyR/G/B hold the tint currently applied.
     */
    private int sky1R, sky1G, sky1B;
    private int sky2R, sky2G, sky2B;
    private int sky3R, sky3G, sky3B;
    private int sky4R, sky4G, sky4B;
    private int sky5R, sky5G, sky5B;
    private int sky6R, sky6G, sky6B;
    private int skyR, skyG, skyB;

    /**
     * Mountain colours paired with the sky colours by index; mountainR/G/B hold the applied tint.
     */
    private int mountain1R, mountain1G, mountain1B;
    private int mountain2R, mountain2G, mountain2B;
    private int mountain3R, mountain3G, mountain3B;
    private int mountain4R, mountain4G, mountain4B;
    private int mountain5R, mountain5G, mountain5B;
    private int mountain6R, mountain6G, mountain6B;
    private int mountainR, mountainG, mountainB;

    /**
     * Distance folded into one 0..699 cycle by render; it picks the band and gates the instruction
     * images.
     */
    private int meters;
    private int metersIntervall;

    /**
     * Only the flag of the band entered last is true, so a fade starts once per visit, and a later
     * visit restarts it because other bands cleared the flag.
     */
    private boolean color1 = false;
    private boolean color2 = false;
    private boolean color3 = false;
    private boolean color4 = false;
    private boolean color5 = false;
    private boolean color6 = false;
    /**
     * Seconds since the current fade began. It starts at 2, so the first frame already exceeds the
     * fade window and no fade runs until a band is entered.
     */
    private float colorChange = 2f;

    public Background(WorldController worldController) {
        this.worldController = worldController;
        init();
    }

    private void init() {

        whiteRegion = Assets.instance.game_runningAtlas.findRegion("white");
        skyRegion = Assets.instance.game_runningAtlas.findRegion("sky");
        skyWhiteRegion = Assets.instance.game_runningAtlas.findRegion("sky_white");
        mountainsRegion = Assets.instance.game_runningAtlas.findRegion("mountains");

        ohje1Region = Assets.instance.game_runningAtlas.findRegion("ohje1");
        ohje2Region = Assets.instance.game_runningAtlas.findRegion("ohje2");
        ohje3Region = Assets.instance.game_runningAtlas.findRegion("ohje3");
        ohje4Region = Assets.instance.game_runningAtlas.findRegion("ohje4");
        ohje5Region = Assets.instance.game_runningAtlas.findRegion("ohje5");
        ohje6Region = Assets.instance.game_runningAtlas.findRegion("ohje6");

        //Taivaat
        sky1R = 89;
        sky1G = 194;
        sky1B = 255;

        sky2R = 165;
        sky2G = 13;
        sky2B = 160;

        sky3R = 192;
        sky3G = 255;
        sky3B = 107;

        sky4R = 255;
        sky4G = 217;
        sky4B = 253;

        sky5R = 255;
        sky5G = 134;
        sky5B = 27;

        sky6R = 6;
        sky6G = 58;
        sky6B = 154;

        // Start on colour 1, since band 0 (0..99 m) has no fade and shows whatever tint is set.
        skyR = sky1R;
        skyG = sky1G;
        skyB = sky1B;

        //Vuoret
        mountain1R = 147;
        mountain1G = 240;
        mountain1B = 0;

        mountain2R = 255;
        mountain2G = 185;
        mountain2B = 54;

        mountain3R = 255;
        mountain3G = 77;
        mountain3B = 73;

        mountain4R = 253;
        mountain4G = 21;
        mountain4B = 218;

        mountain5R = 254;
        mountain5G = 33;
        mountain5B = 22;

        mountain6R = 225;
        mountain6G = 250;
        mountain6B = 250;

        mountainR = mountain1R;
        mountainG = mountain1G;
        mountainB = mountain1B;


        // Band width; seven bands make the 700 m cycle.
        metersIntervall = 100;

    }

    public void render(SpriteBatch batch, OrthographicCamera camera, float deltaTime) {

        meters = (int) worldController.currentMeters;

        // From 700 m on, one band is added before wrapping, so the count resumes at band 1 instead
        // of band 0: 700 becomes 800 and wraps to 100, 1299 wraps to 699, and band 0 comes back at
        // 1300..1399.
        if(worldController.currentMeters >= metersIntervall * 7){
            meters += metersIntervall;
        }
        // Removes whole cycles by integer division, e.g. 850 - 700 * (850 / 700) = 150, the same
        // as meters % 700 for non-negative values.
        if(meters >= metersIntervall * 7){
            meters -= metersIntervall * 7 * (meters / (metersIntervall * 7));
        }



        // The first band entered without its flag set takes all flags and restarts the timer. Band
        // 0 has no branch, so it leaves the tint as it was.
        if(!color1 && meters >= metersIntervall && meters < metersIntervall * 2){
            color1 = true;
            color2 = false;
            color3 = false;
            color4 = false;
            color5 = false;
            color6 = false;
            colorChange = 0;

            System.out.println("1 Green->Desert " + meters + ", " + ((int)worldController.currentMeters));

        }else if(!color2 && meters >= metersIntervall * 2 && meters < metersIntervall * 3){
            color1 = false;
            color2 = true;
            color3 = false;
            color4 = false;
            color5 = false;
            color6 = false;
            colorChange = 0;
            System.out.println("2 Desert->Rock " + meters + ", " + ((int)worldController.currentMeters));

        }else if(!color3 && meters >= metersIntervall * 3 && meters < metersIntervall * 4){
            color1 = false;
            color2 = false;
            color3 = true;
            color4 = false;
            color5 = false;
            color6 = false;
            colorChange = 0;
            System.out.println("3 Rock->Winter " + meters + ", " + ((int)worldController.currentMeters));

        }else if(!color4 && meters >= metersIntervall * 4 && meters < metersIntervall * 5){
            color1 = false;
            color2 = false;
            color3 = false;
            color4 = true;
            color5 = false;
            color6 = false;
            colorChange = 0;
            System.out.println("4 Winter->Red " + meters + ", " + ((int)worldController.currentMeters));

        }else if(!color5 && meters >= metersIntervall * 5 && meters < metersIntervall * 6){
            color1 = false;
            color2 = false;
            color3 = false;
            color4 = false;
            color5 = true;
            color6 = false;
            colorChange = 0;
            System.out.println("5 Red->Dawn " + meters + ", " + ((int)worldController.currentMeters));

        }else if(!color6 && meters >= metersIntervall * 6 && meters < metersIntervall * 7){
            color1 = false;
            color2 = false;
            color3 = false;
            color4 = false;
            color5 = false;
            color6 = true;
            colorChange = 0;
            System.out.println("6 Dawn->Green " + meters + ", " + ((int)worldController.currentMeters));

        }

        // The colours move only while the timer is at most 2 s, then hold the last value written.
        colorChange += deltaTime;
        if(colorChange <= 2) {
            // Blends from the band's colour toward the next over 2 s. The difference is halved
            // with integer division before scaling, so odd differences truncate toward zero: red
            // 89 to 165 gives 38 per second, 127 at t = 1 and 165 at t = 2, but green 194 to 13
            // gives (13 - 194) / 2 = -90 and ends at 194 - 180 = 14.
            if (meters >= metersIntervall && meters < metersIntervall * 2) {
                skyR = (int) (sky1R + ((sky2R - sky1R) / 2) * colorChange);
                skyG = (int) (sky1G + ((sky2G - sky1G) / 2) * colorChange);
                skyB = (int) (sky1B + ((sky2B - sky1B) / 2) * colorChange);

                mountainR = (int) (mountain1R + ((mountain2R - mountain1R) / 2) * colorChange);
                mountainG = (int) (mountain1G + ((mountain2G - mountain1G) / 2) * colorChange);
                mountainB = (int) (mountain1B + ((mountain2B - mountain1B) / 2) * colorChange);

            } else if (meters >= metersIntervall * 2 && meters < metersIntervall * 3) {
                skyR = (int) (sky2R + ((sky3R - sky2R) / 2) * colorChange);
                skyG = (int) (sky2G + ((sky3G - sky2G) / 2) * colorChange);
                skyB = (int) (sky2B + ((sky3B - sky2B) / 2) * colorChange);

                mountainR = (int) (mountain2R + ((mountain3R - mountain2R) / 2) * colorChange);
                mountainG = (int) (mountain2G + ((mountain3G - mountain2G) / 2) * colorChange);
                mountainB = (int) (mountain2B + ((mountain3B - mountain2B) / 2) * colorChange);

            } else if (meters >= metersIntervall * 3 && meters < metersIntervall * 4) {
                skyR = (int) (sky3R + ((sky4R - sky3R) / 2) * colorChange);
                skyG = (int) (sky3G + ((sky4G - sky3G) / 2) * colorChange);
                skyB = (int) (sky3B + ((sky4B - sky3B) / 2) * colorChange);

                mountainR = (int) (mountain3R + ((mountain4R - mountain3R) / 2) * colorChange);
                mountainG = (int) (mountain3G + ((mountain4G - mountain3G) / 2) * colorChange);
                mountainB = (int) (mountain3B + ((mountain4B - mountain3B) / 2) * colorChange);

            } else if (meters >= metersIntervall * 4 && meters < metersIntervall * 5) {
                skyR = (int) (sky4R + ((sky5R - sky4R) / 2) * colorChange);
                skyG = (int) (sky4G + ((sky5G - sky4G) / 2) * colorChange);
                skyB = (int) (sky4B + ((sky5B - sky4B) / 2) * colorChange);

                mountainR = (int) (mountain4R + ((mountain5R - mountain4R) / 2) * colorChange);
                mountainG = (int) (mountain4G + ((mountain5G - mountain4G) / 2) * colorChange);
                mountainB = (int) (mountain4B + ((mountain5B - mountain4B) / 2) * colorChange);

            } else if (meters >= metersIntervall * 5 && meters < metersIntervall * 6) {
                skyR = (int) (sky5R + ((sky6R - sky5R) / 2) * colorChange);
                skyG = (int) (sky5G + ((sky6G - sky5G) / 2) * colorChange);
                skyB = (int) (sky5B + ((sky6B - sky5B) / 2) * colorChange);

                mountainR = (int) (mountain5R + ((mountain6R - mountain5R) / 2) * colorChange);
                mountainG = (int) (mountain5G + ((mountain6G - mountain5G) / 2) * colorChange);
                mountainB = (int) (mountain5B + ((mountain6B - mountain5B) / 2) * colorChange);

            } else if (meters >= metersIntervall * 6 && meters < metersIntervall * 7) {
                skyR = (int) (sky6R + ((sky1R - sky6R) / 2) * colorChange);
                skyG = (int) (sky6G + ((sky1G - sky6G) / 2) * colorChange);
                skyB = (int) (sky6B + ((sky1B - sky6B) / 2) * colorChange);

                mountainR = (int) (mountain6R + ((mountain1R - mountain6R) / 2) * colorChange);
                mountainG = (int) (mountain6G + ((mountain1G - mountain6G) / 2) * colorChange);
                mountainB = (int) (mountain6B + ((mountain1B - mountain6B) / 2) * colorChange);

            }
        }

        // The batch tint persists until changed. The sky tint colours a white region and then the
        // sky region over the same 240 by 90 area, centred horizontally on the camera.
        batch.setColor(skyR/255f, skyG/255f, skyB/255f, 1f);
        batch.draw(whiteRegion, camera.position.x - 120, camera.position.y - 25, 240, 90 );
        batch.draw(skyRegion, camera.position.x - 120, camera.position.y - 25, 240, 90 );
        // Mist layer drawn untinted at 80% opacity.
        batch.setColor(1f, 1f, 1f, 0.8f);
        batch.draw(skyWhiteRegion, camera.position.x - 120,camera.position.y - 45, 240, 80 );
        batch.setColor(mountainR/255f, mountainG/255f, mountainB/255f, 1f);
        batch.draw(mountainsRegion, camera.position.x - 120,camera.position.y - 57, 240, 110 );
        // Reset to opaque white so later draws in this batch are not tinted.
        batch.setColor(1f, 1f, 1f, 1f);

        // This uses the wrapped distance, so the images return whenever a later cycle maps to
        // 0..49, e.g. 1320 m wraps to 20. They are hidden during modify or pause.
        if(meters < 50 && !worldController.modify && !worldController.pause) {
            batch.draw(ohje1Region, 139, -92, 35, 32);
            batch.draw(ohje2Region, 184, -93, 35, 32);
            batch.draw(ohje3Region, 229, -94, 35, 32);
            batch.draw(ohje4Region, 275, -95, 35, 32);
            batch.draw(ohje5Region, 322, -97, 35, 32);
            batch.draw(ohje6Region, 370, -98, 35, 32);
        }
    }

}
