/*
 * Holds one child's student, school and class data as seven strings, so that Android can pass a
 * ChildVO between components as a Parcelable. writeToParcel flattens the fields into a Parcel, and
 * CREATOR.createFromParcel rebuilds a new instance from them with the no-argument constructor. A
 * Parcel stores values by position and not by name, so the write and read sequences must change
 * together.
 */
package com.neusoft.xxt.app.home.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildVO implements Parcelable{
	/**
	 * These fields are package-private and carry no initializers, so CREATOR can assign them
	 * directly and each one stays null until it is set. Parcel.writeString and readString pass
	 * null through unchanged.
	 */
	String studentid,studentname,xxcode,xxname,classno,
	classname,schooltype;
	public String getClassname() {
		return classname;
	}
	public String getClassno() {
		return classno;
	}
	public String getSchooltype() {
		return schooltype;
	}
	public String getStudentid() {
		return studentid;
	}
	public String getStudentname() {
		return studentname;
	}
	public String getXxcode() {
		return xxcode;
	}
	public String getXxname() {
		return xxname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	public void setClassno(String classno) {
		this.classno = classno;
	}
	public void setSchooltype(String schooltype) {
		this.schooltype = schooltype;
	}
	public void setStudentid(String studentid) {
		this.studentid = studentid;
	}
	public void setStudentname(String studentname) {
		this.studentname = studentname;
	}
	public void setXxcode(String xxcode) {
		this.xxcode = xxcode;
	}
	public void setXxname(String xxname) {
		this.xxname = xxname;
	}
	public ChildVO(){
		
	}
	/**
	 * The parameter order is the same as the parcel order, and all seven are Strings, so the
	 * compiler cannot catch two swapped arguments.
	 */
	public ChildVO(String studentid, String studentname, String xxcode,
			String xxname, String classno, String classname, String schooltype) {
		super();
		this.studentid = studentid;
		this.studentname = studentname;
		this.xxcode = xxcode;
		this.xxname = xxname;
		this.classno = classno;
		this.classname = classname;
		this.schooltype = schooltype;
	}
	/**
	 * Zero declares that the parcel holds no special objects such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(studentid);
		dest.writeString(studentname);
		dest.writeString(xxcode);
		dest.writeString(xxname);
		dest.writeString(classno);
		dest.writeString(classname);
		dest.writeString(schooltype);
	}
	
	
	 /**
	  * Android finds this static field by the exact name CREATOR when it unparcels a ChildVO, so
	  * renaming it breaks reading.
	  */
	 public static final Parcelable.Creator CREATOR = new Creator() {  
         @Override  
         public ChildVO createFromParcel(Parcel source) {  
             ChildVO child = new ChildVO();  
             // 注意读取的顺序与写入的顺序要一致  
             child.studentid = source.readString();  
             child.studentname = source.readString();  
             child.xxcode = source.readString();  
             child.xxname = source.readString();
             child.classno = source.readString();
             child.classname = source.readString();
             child.schooltype = source.readString();
             return child;  
         }  
  
         @Override  
         public ChildVO[] newArray(int size) {  
             return null;  
         }  
     };  
	

}
