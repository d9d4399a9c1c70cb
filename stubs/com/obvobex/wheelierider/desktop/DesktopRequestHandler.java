package com.obvobex.wheelierider.desktop;

import com.obvobex.wheelierider.IActivityRequestHandler;
import com.obvobex.wheelierider.screens.PauseWindow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Desktop stand-in for the Android platform services: ads (Ogury, ChartBoost), analytics (Flurry),
 * billing (Play billing), sign-in and leaderboard (Play Games) and screen orientation. No ad is
 * shown and nothing can be bought: every purchase stays unpaid. The leaderboard keeps the
 * distances submitted while signed in, for this run of the program only.
 */
public class DesktopRequestHandler implements IActivityRequestHandler {

	private PauseWindow pauseWindow;
	private boolean signedIn = false;
	private final List<Float> scores = new ArrayList<Float>();
	private final DecimalFormat metersFormat = new DecimalFormat("0.00");

	public boolean showOgury() {
		System.out.println("Ads: no Ogury ad on the desktop");
		return false;
	}

	public void setScreenSensor() {
		System.out.println("Screen: orientation is fixed on the desktop");
	}

	public void purchase(Object pauseWindow, String sku) {
		System.out.println("Billing: " + sku + " cannot be bought on the desktop, it stays unpaid");
	}

	public void setPauseWindow(Object pauseWindow) {
		this.pauseWindow = (PauseWindow) pauseWindow;
	}

	public void logEventFlurry(String eventName, Map<String, String> parameters) {
		System.out.println("Analytics: " + eventName + " " + parameters);
	}

	public void endSessionFlurry() {
		System.out.println("Analytics: session ended");
	}

	public void showChartBoostInterstitial() {
		System.out.println("Ads: no ChartBoost ad on the desktop");
	}

	public void cacheChartBoostInterstitial() {
		System.out.println("Ads: ChartBoost caching asked");
	}

	public boolean checkChartBoostIsCached() {
		return false;
	}

	public void getWorldTopList() {
		loadLeaderboardTopScores();
	}

	public void submitMetersToLeaderboard(float meter) {
		if (signedIn) {
			scores.add(meter);
		}
	}

	public void showLeaderboard() {
		System.out.println("Leaderboard: " + Arrays.toString(topList()));
	}

	public void loadLeaderboardTopScores() {
		if (signedIn && pauseWindow != null) {
			pauseWindow.setTopListArray(topList());
		}
	}

	/**
	 * Label and value pairs for ranks 1 to 3, best first.
	 */
	private String[] topList() {
		List<Float> best = new ArrayList<Float>(scores);
		Collections.sort(best, Collections.reverseOrder());
		String[] topList = new String[6];
		for (int rank = 0; rank < 3; rank++) {
			boolean scored = rank < best.size();
			topList[rank * 2] = (rank + 1) + ". " + (scored ? System.getProperty("user.name") : "--");
			topList[rank * 2 + 1] = scored ? metersFormat.format(best.get(rank)) + " m" : "--";
		}
		return topList;
	}

	public List<String> getPriceList() {
		return Arrays.asList("", "", "");
	}

	public boolean checkGoogleAPIconnected() {
		return signedIn;
	}

	public boolean getNoAdsBuyed() {
		return false;
	}

	public boolean getStartPosition2Buyed() {
		return false;
	}

	public boolean getStartPosition3Buyed() {
		return false;
	}

	public void GoogleAPIsignIn() {
		signedIn = true;
	}

	public void GoogleAPIsignOut() {
		signedIn = false;
	}
}
