package indian.railway.app;

/**
 * Apsalar tracking URL
 */
public class AdTrackerUrls {

	/**
	 * The query ends with an empty andi= parameter, so any appended text becomes its value.
	 */
	public static String apsalarUrl = "http://ad.apsalar.com/api/v1/ad?re=1&st=YOUR_APSALAR_ST&aifa=gaid&idfa=idfa&cl=YOUR_CLIENT&h=YOUR_APSALAR_HASH&andi=";

}
