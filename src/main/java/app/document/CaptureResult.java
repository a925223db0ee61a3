package app.document;

import java.util.ArrayList;

/**
 * The image list starts empty; mrzData stays null until a result supplies it.
 */
public class CaptureResult {

	public ArrayList<byte[]> images;
	public MrzData mrzData;

	public CaptureResult() {
		images = new ArrayList<>();
	}
}
