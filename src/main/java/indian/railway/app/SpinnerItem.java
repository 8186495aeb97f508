package indian.railway.app;

/**
 * A spinner choice: the code sent to the server and the label shown.
 */
public class SpinnerItem {
	private final String code;
	private final String label;

	public SpinnerItem(String code, String label) {
		this.code = code;
		this.label = label;
	}

	public String getCode() {
		return code;
	}

	@Override
	public String toString() {
		return label;
	}
}
