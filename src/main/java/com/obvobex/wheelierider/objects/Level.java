/*
 * Streams terrain blocks into the Box2D world as the rider advances and removes them once passed.
 * init loads a flat int table with seven values per block. update spawns at most one block per
 * call through Cube or Kolmio, and destroys the oldest block once its spawn x is 400 behind the
 * rider. render draws every live body from its user data. setOptimizeIndex moves the read position
 * past blocks behind a start x; without it, update starts at the first block.
 */
package com.obvobex.wheelierider.objects;

import com.obvobex.wheelierider.WorldController;
import com.obvobex.wheelierider.util.Assets;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;

public class Level {


    private WorldController worldController;
    private World world;

    public Cube cube;
    public Kolmio kolmio;
    public TerrainLoader terrainLoader;
    /**
     * Live block bodies in spawn order; render draws them and update trims them from the front.
     */
    private ArrayList<Body> bodyList;
    /**
     * Scratch reference to the user data of the body being handled, overwritten on each use.
     */
    private Array bodyUserDataArray;

    /**
     * Seven ints per block: x, y, half width, half height, green flag, dynamic flag, triangle
     * flag. A flag counts as set only when it equals 1.
     */
    private int[] terrainArray;
    private int terrainArrayLength;
    /**
     * Index of the x value of the next record to spawn. It stays a multiple of 7 until it is
     * clamped at the end of the table.
     */
    private int optimizeIndex = 0;

    private boolean green = true;
    private boolean dynamic = false;
    private boolean kolmioBoolean = false;


    /**
     * Lowest spawn y among the blocks spawned so far; it never rises above its start value of 0.
     */
    public float alinKorkeus = 0f;
    private float uusiKorkeus = 0;
    private boolean onKolmio = false;

    private int terrainArrayParametrit = 7;

    private TextureAtlas.AtlasRegion blackRegion;
    private TextureAtlas.AtlasRegion black_kolmioRegion;

    public Level(WorldController worldController, World world){
        this.worldController = worldController;
        this.world = world;
        init();
    }

    public void init(){
        cube = new Cube();
        kolmio = new Kolmio();
        bodyList = new ArrayList<Body>();
        blackRegion = Assets.instance.game_runningAtlas.findRegion("black");
        black_kolmioRegion = Assets.instance.game_runningAtlas.findRegion("black_kolmio");
        terrainLoader = new TerrainLoader();
        terrainArray = terrainLoader.loadTerrainFromTxt(5);
        terrainArrayLength = terrainArray.length;
        System.out.println("Palikoiden määrä: "+ terrainArrayLength/terrainArrayParametrit);
    }

    /**
     * Steps whole records until one has x of at least bikeStartX - 200, so a start of 500 skips
     * every leading block with x below 300. It expects records in increasing x, and if none
     * reaches that x the loop reads past the end of the array.
     */
    public void setOptimizeIndex(int bikeStartX){
        int i = 0;
        while ((bikeStartX-200) > terrainArray[i]){
            i += terrainArrayParametrit;
        }
        optimizeIndex = i;
    }


    public void update() {

        // Once the table is used up, the index is clamped to the last int. With 70 ints it becomes
        // 69, and 69 % 7 = 6 fails the record check below, so nothing more spawns; each later call
        // pushes it past the end and clamps it again.
        if(optimizeIndex >= terrainArrayLength){
            optimizeIndex = terrainArrayLength - 1;
        }

        // A block spawns once its x is within 800 units ahead of the rider. Only one record is
        // used per call, so if several are due they arrive over successive frames.
        if((int)worldController.runkoPosition.x + 800 > terrainArray[optimizeIndex]) {

            if(optimizeIndex % terrainArrayParametrit == 0) {

                if (terrainArray[optimizeIndex + 4] == 1) {
                    green = true;
                } else {
                    green = false;
                }

                if (terrainArray[optimizeIndex + 5] == 1) {
                    dynamic = true;
                } else {
                    dynamic = false;
                }

                if (terrainArray[optimizeIndex + 6] == 1) {
                    kolmioBoolean = true;
                } else {
                    kolmioBoolean = false;
                }

                // Triangles take no dynamic flag, so that flag only affects cubes.
                if(!kolmioBoolean) {
                    bodyList.add(cube.create(world, terrainArray[optimizeIndex], terrainArray[optimizeIndex + 1], terrainArray[optimizeIndex + 2], terrainArray[optimizeIndex + 3], (short) 1, green, dynamic));
                }else{
                    bodyList.add(kolmio.create(world, terrainArray[optimizeIndex], terrainArray[optimizeIndex + 1], terrainArray[optimizeIndex + 2], terrainArray[optimizeIndex + 3], (short) 1, green));
                }

                uusiKorkeus = terrainArray[optimizeIndex + 1];
                if(uusiKorkeus < alinKorkeus){
                    alinKorkeus = uusiKorkeus;
                }

            }

            optimizeIndex += terrainArrayParametrit;
        }

        // Only the oldest body is checked, and at most one is removed per call, so this relies on
        // bodies being spawned in x order. The x compared is the spawn x from user data. The list is
        // empty before the first spawn and after a gap wider than 1200 has dropped every block.
        if (bodyList.isEmpty()) {
            return;
        }
        bodyUserDataArray = (Array)bodyList.get(0).getUserData();
        // The spawn x is stored as an object in the untyped Array, so it is read back through its
        // string form.
        if(Integer.valueOf(bodyUserDataArray.get(1).toString()) < (int)worldController.runkoPosition.x -400) {
            // Box2D does not allow bodies to be destroyed while the world is stepping, so when the
            // world is locked the removal is retried on a later call.
            if (!world.isLocked()) {
                if (bodyList.get(0) != null) {
                    world.destroyBody(bodyList.get(0));
                    bodyList.remove(0);
                }
            }
        }
    }

    public void render(SpriteBatch batch){

        for(int i = 0; i < bodyList.size(); i++) {

            bodyUserDataArray = (Array)bodyList.get(i).getUserData();

            // Green types draw opaque black and red types draw black at 40% opacity; onKolmio
            // picks the triangle image. An unknown type keeps the previous body's tint and shape
            // choice.
            if (bodyUserDataArray.get(0).toString().equals("GREEN")) {
                batch.setColor(0f, 0f, 0f, 1f);
                onKolmio = false;
            } else if (bodyUserDataArray.get(0).toString().equals("GREEN_KOLMIO")) {
                batch.setColor(0f, 0f, 0f, 1f);
                onKolmio = true;
            } else if (bodyUserDataArray.get(0).toString().equals("RED")) {
                batch.setColor(0f, 0f, 0f, 0.4f);
                onKolmio = false;
            } else if (bodyUserDataArray.get(0).toString().equals("RED_KOLMIO")) {
                batch.setColor(0f, 0f, 0f, 0.4f);
                onKolmio = true;
            }

            if(!onKolmio) {
                // Drawn at 2*half width by 2*half height, with the origin at the centre so it
                // rotates about the body position. The factor 57.29 converts the body angle from
                // radians to degrees.
                batch.draw(blackRegion, bodyList.get(i).getPosition().x - Integer.valueOf(bodyUserDataArray.get(2).toString()), bodyList.get(i).getPosition().y - Integer.valueOf(bodyUserDataArray.get(3).toString()),
                        Integer.valueOf(bodyUserDataArray.get(2).toString()), Integer.valueOf(bodyUserDataArray.get(3).toString()), Integer.valueOf(bodyUserDataArray.get(2).toString()) * 2, Integer.valueOf(bodyUserDataArray.get(3).toString()) * 2,
                        1, 1, 57.29f * bodyList.get(i).getAngle(), false);
            }else{
                // Placed like a cube, but a scaleY of -1 flips the triangle image vertically about
                // its centre.
                batch.draw(black_kolmioRegion, bodyList.get(i).getPosition().x - Integer.valueOf(bodyUserDataArray.get(2).toString()), bodyList.get(i).getPosition().y - Integer.valueOf(bodyUserDataArray.get(3).toString()),
                        Integer.valueOf(bodyUserDataArray.get(2).toString()), Integer.valueOf(bodyUserDataArray.get(3).toString()), Integer.valueOf(bodyUserDataArray.get(2).toString()) * 2, Integer.valueOf(bodyUserDataArray.get(3).toString()) * 2,
                        1, -1, 57.29f * bodyList.get(i).getAngle(), false);
            }

            // Reset the tint so the next body and any later draws start from opaque white.
            batch.setColor(1f, 1f, 1f, 1f);
        }
    }

}
