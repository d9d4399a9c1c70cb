/*
 * Converts stage images into a flat list of terrain shapes and reads such a list back as integers.
 * loadTerrainFromPng reads level/0.png through level/<lastStage>.png, scanning each column. At the
 * top-left pixel of each solid rectangle, or the base of each triangle, it measures the shape and
 * appends seven semicolon-separated integers to level/0.txt. Marker pixels in columns 0 and 19999
 * carry a vertical correction from one stage into the next. loadTerrainFromTxt splits a text of
 * that format into an int array of seven-value records.
 */
package com.obvobex.wheelierider.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;

public class TerrainLoader {
		
		/**
		 * file is the output that loadTerrainFromPng appends to; fileHandle and parameters are
		 * used only by loadTerrainFromTxt.
		 */
		private FileHandle file, fileHandle;
	    private Pixmap pixmap;
	    private String[] parameters;
	    
    /**
     * Each constant packs its red, green and blue bytes into an RGBA8888 int with alpha 0xff, the
     * layout Pixmap.getPixel returns, so sameColor is one int comparison. For example, GREEN
     * becomes 0x00FF00FF, and a pixel with any other alpha never matches.
     */
    public enum BLOCK_TYPE {
        EMPTY           (0x00, 0x00, 0x00),
        GREEN           (0x00, 0xFF, 0x00),
        RED             (0xFF, 0x00, 0x00),
        GREEN_DYNAMIC   (0x00, 0xFF, 0xFF),
        RED_DYNAMIC     (0xFF, 0x00, 0xFF),
        GREEN_KOLMIO	(0x00, 0x64, 0x00),
        RED_KOLMIO		(0x64, 0x00, 0x00),
        KORKEUSKORJAUS  (0x00, 0x00, 0xFF);
        
		private int color;
        private BLOCK_TYPE(int r, int g, int b) {
            color = r << 24 | g << 16 | b << 8 | 0xff;
        }
        public boolean sameColor(int color) {
            return this.color == color;
        }
        public int getColor() {
            return color;
        }
    }
    
	public void loadTerrainFromPng(int lastStage) {
		// These become the last three fields of each record; every shape branch sets all three
		// before writing, so no value leaks from the previous shape.
		int green = 1;
		int dynamic = 0;
		int kolmio = 0;
		
	    // loppuKorkeusPrev holds the marker row found in column 19999 of the previous stage;
	    // korkeusKorjaus accumulates the shift subtracted from every later y value.
	    int loppuKorkeusPrev = 0;
	    int korkeusKorjaus = 0;


		file = Gdx.files.local("level/0.txt");
		// Truncates the output before the loops append to it, so each call rebuilds the file
		// instead of adding duplicate records.
		file.writeString("", false);
		
		for (int i = 0; i <= lastStage; i++) {	 				// different .png files
			System.out.println(" ");
			System.out.println("File: " + i + ".png");
	        pixmap = new Pixmap(Gdx.files.internal("level/" + i + ".png"));
			
			// Rows run bottom to top inside each column, so records come out in column order and,
			// within a column, lowest first.
			for (int pixelX = 0; pixelX < pixmap.getWidth(); pixelX++) { 					// every pixel (x,y) in the pixmap
	            for (int pixelY = pixmap.getHeight() - 1; pixelY >= 0; pixelY--) {		// y = pixmap.getHeight - y

	            	
	            	if (pixelX == 0) {
	            		if (BLOCK_TYPE.KORKEUSKORJAUS.sameColor(pixmap.getPixel(pixelX, pixelY))) {
	            			int alkuKorkeus = pixelY;
			            	if (i > 0) {
			            		// Example: if the previous stage's end marker sat on row 300 and
			            		// this stage's start marker is on row 280, the correction grows by
			            		// 20. A block at row 280 then gets y -280 - 20 = -300, level with
			            		// the previous end.
			            		korkeusKorjaus = korkeusKorjaus + loppuKorkeusPrev - alkuKorkeus;
			            	}
			            	System.out.println("korkeusKorjaus: " + korkeusKorjaus);
	            		}
	            	}
	            	
	            	if (pixelX == 19999) {
	            		if (BLOCK_TYPE.KORKEUSKORJAUS.sameColor(pixmap.getPixel(pixelX, pixelY))) {
		            		int loppuKorkeus = pixelY;
		            		// If the column holds several marker pixels, the topmost is kept,
		            		// because rows are scanned upward.
		            		loppuKorkeusPrev = loppuKorkeus;
			            }    	
	            	}
	            	
	            	// A rectangle is recognised only at its top-left pixel: the same color to the
	            	// right and below, and a different one to the left and above (rows grow
	            	// downward). The width and height runs below accept any of the four rectangle
	            	// colors.
	            	if (BLOCK_TYPE.GREEN.sameColor(pixmap.getPixel(pixelX, pixelY)) && (BLOCK_TYPE.GREEN.sameColor(pixmap.getPixel(pixelX + 1, pixelY)) && BLOCK_TYPE.GREEN.sameColor(pixmap.getPixel(pixelX, pixelY + 1))) && !BLOCK_TYPE.GREEN.sameColor(pixmap.getPixel(pixelX - 1, pixelY)) && !BLOCK_TYPE.GREEN.sameColor(pixmap.getPixel(pixelX, pixelY - 1)) // tämä static vihreille
	            			|| BLOCK_TYPE.GREEN_DYNAMIC.sameColor(pixmap.getPixel(pixelX, pixelY)) && (BLOCK_TYPE.GREEN_DYNAMIC.sameColor(pixmap.getPixel(pixelX + 1, pixelY)) && BLOCK_TYPE.GREEN_DYNAMIC.sameColor(pixmap.getPixel(pixelX, pixelY + 1))) && !BLOCK_TYPE.GREEN_DYNAMIC.sameColor(pixmap.getPixel(pixelX - 1, pixelY)) && !BLOCK_TYPE.GREEN_DYNAMIC.sameColor(pixmap.getPixel(pixelX, pixelY - 1)) // tämä dynamic vihreille
	            			|| BLOCK_TYPE.RED.sameColor(pixmap.getPixel(pixelX, pixelY)) && (BLOCK_TYPE.RED.sameColor(pixmap.getPixel(pixelX + 1, pixelY)) && BLOCK_TYPE.RED.sameColor(pixmap.getPixel(pixelX, pixelY + 1))) && !BLOCK_TYPE.RED.sameColor(pixmap.getPixel(pixelX - 1, pixelY)) && !BLOCK_TYPE.RED.sameColor(pixmap.getPixel(pixelX, pixelY - 1)) // tämä static punaisille
		            			|| BLOCK_TYPE.RED_DYNAMIC.sameColor(pixmap.getPixel(pixelX, pixelY)) && (BLOCK_TYPE.RED_DYNAMIC.sameColor(pixmap.getPixel(pixelX + 1, pixelY)) && BLOCK_TYPE.RED_DYNAMIC.sameColor(pixmap.getPixel(pixelX, pixelY + 1))) && !BLOCK_TYPE.RED_DYNAMIC.sameColor(pixmap.getPixel(pixelX - 1, pixelY)) && !BLOCK_TYPE.RED_DYNAMIC.sameColor(pixmap.getPixel(pixelX, pixelY - 1))){ // tämä dynamic punaisille
	            	
		            		if (BLOCK_TYPE.GREEN.sameColor(pixmap.getPixel(pixelX, pixelY))) {
		            			green = 1;
		            			dynamic = 0;
		            			kolmio = 0;
		            		} else if (BLOCK_TYPE.RED.sameColor(pixmap.getPixel(pixelX, pixelY))) {
		            			green = 0;
		            			dynamic = 0;
		            			kolmio = 0;
		            		} else if (BLOCK_TYPE.GREEN_DYNAMIC.sameColor(pixmap.getPixel(pixelX, pixelY))) {
		            			green = 1;
		            			dynamic = 1;
		            			kolmio = 0;
		            		} else if (BLOCK_TYPE.RED_DYNAMIC.sameColor(pixmap.getPixel(pixelX, pixelY))) {
		            			green = 0;
		            			dynamic = 1;
		            			kolmio = 0;
		            		}  	
		            		
		            		int width = 0;
		            		int height = 0;
							int rightPixel = pixmap.getPixel(pixelX + 1, pixelY);
							int belowPixel = pixmap.getPixel(pixelX, pixelY + 1);
		            		
		            		// The first read repeats pixelX + 1, so width ends as the run length
		            		// counted from pixelX itself. For example, a run covering
		            		// pixelX..pixelX+3 stops when pixelX+4 is read, giving width 4.
		            		while (BLOCK_TYPE.GREEN.sameColor(rightPixel) || BLOCK_TYPE.GREEN_DYNAMIC.sameColor(rightPixel) || BLOCK_TYPE.RED.sameColor(rightPixel) || BLOCK_TYPE.RED_DYNAMIC.sameColor(rightPixel)){
		            			width++;
								rightPixel = pixmap.getPixel(pixelX + width, pixelY);
		            		}
		            		
		            		// Measures height down the left column in the same way, giving the
		            		// number of rows including pixelY.
		            		while (BLOCK_TYPE.GREEN.sameColor(belowPixel) || BLOCK_TYPE.GREEN_DYNAMIC.sameColor(belowPixel) || BLOCK_TYPE.RED.sameColor(belowPixel) || BLOCK_TYPE.RED_DYNAMIC.sameColor(belowPixel)){
		            			height++;
								belowPixel = pixmap.getPixel(pixelX, pixelY + height);
		            		}
							
		            		// Record = centre x, centre y (negated rows), half width, half height,
		            		// green, dynamic, kolmio. Example: a 40x10 green static block at
		            		// (100,50) in stage 1 with no correction writes
		            		// "20120;-55;20;5;1;0;0;".
		            		file.writeString(width / 2 + pixelX + 20000 * i + ";" + (-pixelY - height / 2 - korkeusKorjaus) + ";" + width / 2 + ";" + height / 2 + ";" + green + ";" + dynamic + ";" + kolmio + ";", true);
			    	        // Prints a progress dot only for shapes found in columns where
			    	        // pixelX/200 is a multiple of 10, such as 0–199 or 2000–2199.
			    	        if (pixelX / 200 % 10 == 0)
			    	        	System.out.print(".");
	            		} else if (BLOCK_TYPE.GREEN_KOLMIO.sameColor(pixmap.getPixel(pixelX, pixelY)) && (BLOCK_TYPE.GREEN_KOLMIO.sameColor(pixmap.getPixel(pixelX + 1, pixelY)) && !BLOCK_TYPE.GREEN_KOLMIO.sameColor(pixmap.getPixel(pixelX, pixelY + 1))) && !BLOCK_TYPE.GREEN_KOLMIO.sameColor(pixmap.getPixel(pixelX - 1, pixelY)) && !BLOCK_TYPE.GREEN_KOLMIO.sameColor(pixmap.getPixel(pixelX, pixelY - 1))
		            			|| BLOCK_TYPE.RED_KOLMIO.sameColor(pixmap.getPixel(pixelX, pixelY)) && (BLOCK_TYPE.RED_KOLMIO.sameColor(pixmap.getPixel(pixelX + 1, pixelY)) && !BLOCK_TYPE.RED_KOLMIO.sameColor(pixmap.getPixel(pixelX, pixelY + 1))) && !BLOCK_TYPE.RED_KOLMIO.sameColor(pixmap.getPixel(pixelX - 1, pixelY)) && !BLOCK_TYPE.RED_KOLMIO.sameColor(pixmap.getPixel(pixelX, pixelY - 1))){
		            		
		            		// A triangle is recognised at the leftmost pixel of its base row: the
		            		// same color to the right, and a different one below, to the left and
		            		// above.
		            		if (BLOCK_TYPE.GREEN_KOLMIO.sameColor(pixmap.getPixel(pixelX, pixelY))) {
		            			green = 1;
		            			dynamic = 0;
		            			kolmio = 1;
		            		} else if (BLOCK_TYPE.RED_KOLMIO.sameColor(pixmap.getPixel(pixelX, pixelY))) {
		            			green = 0;
		            			dynamic = 0;
		            			kolmio = 1;
		            		}
		            		
		            		int width = 0;
		            		int height = 0;
							int pixel = pixmap.getPixel(pixelX + 1, pixelY);

		            		// Width counts the base row from pixelX, as in the rectangle case, but
		            		// only triangle colors extend it.
		            		while (BLOCK_TYPE.GREEN_KOLMIO.sameColor(pixel) || BLOCK_TYPE.RED_KOLMIO.sameColor(pixel)){
		            			width++;
								pixel = pixmap.getPixel(pixelX + width, pixelY);
		            		}
		            		
							// the triangle's height is measured upwards along its right edge
							pixel = pixmap.getPixel(pixelX + width - 1, pixelY - 1);
		            		// The first read is repeated, as in the width loop, so height counts
		            		// the triangle-colored pixels above the base row in that column,
		            		// excluding the base row.
		            		while (BLOCK_TYPE.GREEN_KOLMIO.sameColor(pixel) || BLOCK_TYPE.RED_KOLMIO.sameColor(pixel)){
		            			height++;
								pixel = pixmap.getPixel(pixelX + width - 1, pixelY - height);
		            		}					
							// Height grows upward from the base here, so half of it is added.
							// Example: base row 200, width 30 at x 500 in stage 0, height 10 gives
							// "515;-196;15;5;...".
							file.writeString(width / 2 + pixelX + 20000 * i + ";" + (-pixelY + height / 2 - 1 - korkeusKorjaus) + ";" + width / 2 + ";" + height / 2 + ";" + green + ";" + dynamic + ";" + kolmio + ";", true);
			    	        if (pixelX / 200 % 10 == 0)
			    	        	System.out.print(".");
		            	}
	            		
	     }	}
	        // Frees the pixmap's native memory before the next stage is loaded, so only one stage
	        // image is held at a time.
	        pixmap.dispose();
		}		
	}
	
	public int[] loadTerrainFromTxt(int lastStage) {

		for (int i = 0; i <= lastStage; i++) {
						
		}
        
	    fileHandle = Gdx.files.internal("level/0.txt");
	    // String.split drops trailing empty strings, so the final ';' after the last record adds
	    // no element.
	    parameters = fileHandle.readString().split(";");
	    
	    int[] terrainArray = new int[parameters.length];
	    
	    for (int i = 0; i < parameters.length; i++) {
	    	// Each token must parse as an int, or Integer.valueOf throws NumberFormatException.
	    	terrainArray[i] = Integer.valueOf(parameters[i]);
	    }
	    
	    return terrainArray;  
	 }
	
}
