/*
 * Plain data holder for one availability row: a date plus, for each of two travel classes, its
 * label, its status text and the text of its book button. AvailabilityAdapter reads it through the
 * getters when binding a row; nothing here checks or copies values.
 */
package indian.railway.app;

public class AvailabilityItem {
    String classLabel1;
    String classLabel2;
	String class1Status;
	String class2Status;
	String date;
    /**
     * A book text containing "flight" makes that row button open a fixed URL instead of the
     * passenger dialog.
     */
    String book1Text;
    String book2Text;
	
	
	public String getClassLabel2() {
        return classLabel2;
    }

    public void setClassLabel2(String classLabel2) {
        this.classLabel2 = classLabel2;
    }

    public AvailabilityItem(){}
    public String getClassLabel1() {
        return classLabel1;
    }
    public void setClassLabel1(String classLabel1) {
        this.classLabel1 = classLabel1;
    }
    public String getClass1Status() {
        return class1Status;
    }
    public void setClass1Status(String class1Status) {
        this.class1Status = class1Status;
    }
    public String getClass2Status() {
        return class2Status;
    }
    public void setClass2Status(String class2Status) {
        this.class2Status = class2Status;
    }
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getBook1Text() {
        return book1Text;
    }
    public void setBook1Text(String book1Text) {
        this.book1Text = book1Text;
    }
    public String getBook2Text() {
        return book2Text;
    }
    public void setBook2Text(String book2Text) {
        this.book2Text = book2Text;
    }
}
