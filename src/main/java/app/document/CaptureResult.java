package app.document;

import java.util.ArrayList;

/**
 * The image list starts empty; filePaths and mrzData stay null until a result supplies them.
 */
public class CaptureResult {

	public ArrayList<byte[]> images;
	public ArrayList<String> filePaths;
	public MrzData mrzData;

	public CaptureResult() {
		images = new ArrayList<>();
	}
}
