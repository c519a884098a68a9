// Stand-in for the offers wall SDK's callback, an outside ad service that no registry serves.
package net.mscr.wll.all;

public interface IAdWallGetPointsNotifier {

	void onReceivePoints(String currency, Integer points);

	void onFailReceivePoints();
}
