package indian.railway.app;

/**
 * A row of the wallet table: type 0 is the PNR history, type 1 a ticket saved to the wallet.
 */
public class PnrRecord {
	private final int id;
	private final String pnr, doj, pnrJson, fromStn, toStn;

	public PnrRecord(int id, String pnr, String doj, String pnrJson, String fromStn, String toStn, int type) {
		this.id = id;
		this.pnr = pnr;
		this.doj = doj;
		this.pnrJson = pnrJson;
		this.fromStn = fromStn;
		this.toStn = toStn;
	}

	public int getId() {
		return id;
	}

	public String getPnr() {
		return pnr;
	}

	public String getDoj() {
		return doj;
	}

	public String getPnrJson() {
		return pnrJson;
	}

	public String getFromStn() {
		return fromStn;
	}

	public String getToStn() {
		return toStn;
	}
}
