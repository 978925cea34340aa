package src;

/**
 * The image count arrays run parallel to the path arrays: hshipImageCounts[i] belongs to
 * hshipImagePaths[i], and likewise for the vertical pair.
 */
public interface ShipResources {

	/// the paths to the horizontal ships art resources
	public static final String [] hshipImagePaths = {
		"/res/hship0/",
		"/res/hship1/",
		"/res/hship2/",
		"/res/hship3/",
		"/res/hship4/"
	};

	/// one value per entry of \b hshipImagePaths
	public static final int [] hshipImageCounts =
	{ 1, 2, 2, 2, 3 };

	/// same thing as \b hshipImagePaths but for vertical aligned icons
	public static final String [] vshipImagePaths = {
		"/res/vship0/",
		"/res/vship1/",
		"/res/vship2/",
		"/res/vship3/",
		"/res/vship4/"
	};

	/// same thing as \b hshipImageCounts but for vertical ships
	public static final int [] vshipImageCounts =
	{ 3, 3, 3, 3, 3 };

}
