/*
 * Holds one entry of a course sub-list: ids for the item, its chapter and course, local cache and
 * download paths, download and selection flags, progress flags and times, and its position in a
 * two-level list. Every field is private and is reached only through its own getter and setter.
 * None of them checks or converts a value, so callers fill the object field by field and read back
 * exactly what they stored. Because the class is Serializable, a filled instance can be passed
 * whole wherever Java serialization is used.
 */
package com.quarador.android.byjk.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field therefore makes copies serialized before the change fail to
 * deserialize.
 */
public class CurrcluSubTitle implements Serializable{
	   private String title;//本地列表标题
	  private String id;
	  private String pathno;
	  private String cwid;
	  private String studentno;
	  private String cacheFolderPath;//下载到本地的子目录路径
	  private String cachePath;//下载到本地的路径
	  private String downloadPath;//下载路径
	  /**
	   * The downloaded and downloading flags are separate booleans that no code here links, so
	   * both can be true at once unless callers keep them exclusive.
	   */
	  private boolean isDownloaded;//标记文件是否已经下载
	  private boolean isDownding;//标记文件是否正在下载
	  private String recordid;
	  private boolean isfinish;
	  /**
	   * This selection flag is read by isCheck and written by setCheck, and it starts as false.
	   */
	  private boolean isCheck;
	  private String courseid;
	  private String cwstyle;
	  private String pathnojd;
	  private boolean videopass;
	  private boolean hasqa;
	  private boolean qapass;
	  /**
	   * Both times are doubles that start at 0.0 and are stored as given; nothing here keeps
	   * effecttime within totaltraintime.
	   */
	  private double totaltraintime;
	  private double effecttime;
	  /**
	   * The expiry is kept as a raw string, so any date format or parsing is left to the caller.
	   */
	  private String Expiretime;
	private String chapterId;
	private String chapterName;
	private String courseImageUrl;
	/**
	 * This starts at 0 when never set, and setIsTest stores any int because no set of allowed
	 * values is enforced here.
	 */
	private int isTest=0;
	private String simulateId;//模拟考试id
	  public String getCwstyle() {
		return cwstyle;
	}
	public void setCwstyle(String cwstyle) {
		this.cwstyle = cwstyle;
	}
	public String getPathnojd() {
		return pathnojd;
	}
	public void setPathnojd(String pathnojd) {
		this.pathnojd = pathnojd;
	}
	public boolean isVideopass() {
		return videopass;
	}
	public void setVideopass(boolean videopass) {
		this.videopass = videopass;
	}
	public boolean isHasqa() {
		return hasqa;
	}
	public void setHasqa(boolean hadqa) {
		this.hasqa = hadqa;
	}
	public boolean isQapass() {
		return qapass;
	}
	public void setQapass(boolean qapass) {
		this.qapass = qapass;
	}
	public double getTotaltraintime() {
		return totaltraintime;
	}
	public void setTotaltraintime(double totaltraintime) {
		this.totaltraintime = totaltraintime;
	}
	public String getStudentno() {
		return studentno;
	}
	public void setStudentno(String studentno) {
		this.studentno = studentno;
	}
	public double getEffecttime() {
		return effecttime;
	}
	public void setEffecttime(double effecttime) {
		this.effecttime = effecttime;
	}
	public String getExpiretime() {
		return Expiretime;
	}
	public void setExpiretime(String expiretime) {
		Expiretime = expiretime;
	}
	public String getChapterId() {
		return chapterId;
	}
	public void setChapterId(String chapterId) {
		this.chapterId = chapterId;
	}
	public String getChapterName() {
		return chapterName;
	}
	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}
	public String getCourseImageUrl() {
			return courseImageUrl;
		}
		public void setCourseImageUrl(String courseImageUrl) {
			this.courseImageUrl = courseImageUrl;
		}
	public boolean isDownloaded() {
			return isDownloaded;
		}
		public void setIsDownloaded(boolean isDownloaded) {
			this.isDownloaded = isDownloaded;
		}
	//获取文件的下载路径
	public String getDownloadPath() {
		return downloadPath;
	}
	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}
	public boolean isDownding() {
		return isDownding;
	}
	
	 public void setDownding(boolean isDownding) {
	        this.isDownding = isDownding;
	    }
	 public boolean isCheck() {
		 return isCheck;
	 }
	 	
	 	public void setCheck(boolean isCheck) {
	 	        this.isCheck = isCheck;
	 	    }
	 	
	

	public String getCourseid() {
		return courseid;
	}
	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	//父列表的标记一下位置
	 private int parentPosition;
	    /**
	     * Both positions start at 0, which is also a valid first index, so an unset position
	     * cannot be told apart from the first parent row or first child.
	     */
	    private int childPosition;

	public int getParentPosition() {
			return parentPosition;
		}
		public void setParentPosition(int parentPosition) {
			this.parentPosition = parentPosition;
		}
		public int getChildPosition() {
			return childPosition;
		}
		public void setChildPosition(int childPosition) {
			this.childPosition = childPosition;
		}
	public String getCacheFolderPath() {
		return cacheFolderPath;
	}
	public void setCacheFolderPath(String cacheFolderPath) {
		this.cacheFolderPath = cacheFolderPath;
	}
	public String getCachePath() {
		return cachePath;
	}
	 //下载到本地的文件路径
	public void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}
	/**
	 * Both counts default to 0 and are stored unchecked, so current can end up larger than total.
	 */
	private int current, total;//设置当前集数和总集数

	    public int getCurrent() {
	        return current;
	    }

	    public void setCurrent(int current) {
	        this.current = current;
	    }

	    public int getTotal() {
	        return total;
	    }

	    public void setTotal(int total) {
	        this.total = total;
	    }
	    
	    public void setTitle(String title) {
			this.title = title;
	    }
	    public String getTitle() {
			return title;
	    }
	    /**
	     * setIdI is the only setter for id, and getId reads the same field back.
	     */
	    public void setIdI(String id) {
	    	this.id = id;
	    }
	    public String getId() {
			return id;
		}
		public boolean isIsfinish() {
			return isfinish;
		}
		public void setIsfinish(boolean isfinish) {
			this.isfinish = isfinish;
		}
		public String getPathno() {
			return pathno;
		}
		public void setPathno(String pathno) {
			this.pathno = pathno;
		}
		public String getCwid() {
			return cwid;
		}
		public void setCwid(String cwid) {
			this.cwid = cwid;
		}
		public void setRecordid(String recordid) {
			this.recordid = recordid;
		}
		public String getRecordid() {
			return recordid;
		}
		public void setIsTest(int isTest) {
			this.isTest = isTest;
		}
		public int getIsTest() {
			return isTest;
		}
		public void setSimulateId(String simulateId){this.simulateId = simulateId;}
		public String getSimulateId(){return simulateId;}
}
