package indian.railway.app;

/**
 * A row of the train table: a recently opened train with its schedule JSON (column "type").
 */
public class TrainEntry {
	private final int id;
	private final String trainNum, trainName, fromStn, toStn, schJson;

	public TrainEntry(int id, String trainNum, String trainName, String fromStn, String toStn, String schJson) {
		this.id = id;
		this.trainNum = trainNum;
		this.trainName = trainName;
		this.fromStn = fromStn;
		this.toStn = toStn;
		this.schJson = schJson;
	}

	public int getId() {
		return id;
	}

	public String getTrainNum() {
		return trainNum;
	}

	public String getTrainName() {
		return trainName;
	}

	public String getFromStn() {
		return fromStn;
	}

	public String getToStn() {
		return toStn;
	}

	public String getSchJson() {
		return schJson;
	}
}
