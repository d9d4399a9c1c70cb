/*
 * Declares the calls the shared game code makes into the host platform: showing and caching
 * interstitial ads, in-app purchases by SKU, and logging analytics events with string parameters.
 * It also covers submitting meters to and loading a leaderboard, signing in and out of Google
 * APIs, and querying purchase state and prices.
 */
package com.obvobex.wheelierider;

import java.util.List;
import java.util.Map;

public interface IActivityRequestHandler {
	public boolean showOgury();
	public void setScreenSensor();
    
    public void purchase(Object pauseWindow, String sku);
    public void setPauseWindow(Object pauseWindow);
    
    public void logEventFlurry(String eventName, Map<String, String> parameters);
    public void endSessionFlurry();
    public void showChartBoostInterstitial();
    public void cacheChartBoostInterstitial();
    public boolean checkChartBoostIsCached();
    public void getWorldTopList();
    public void submitMetersToLeaderboard(float meter);
    public void showLeaderboard();
    public void loadLeaderboardTopScores();
    public List<String> getPriceList();
    public boolean checkGoogleAPIconnected();
    public boolean getNoAdsBuyed();
    public boolean getStartPosition2Buyed();
    public boolean getStartPosition3Buyed();
    public void GoogleAPIsignIn();
    public void GoogleAPIsignOut();

}
