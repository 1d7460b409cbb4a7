package com.hp.b.a.stats;

import com.hp.b.a.tasks.NamedNode;

/**
 * Record that stores the start and end times for a node
 * and provides methods to access the data.
 * Also holds a reference to the BuildModel whose records
 * are used to compute the gaps and lags.
 */
public final class TimingRecord {

	/**
	 * The NamedNode this record is for.
	 */
	NamedNode key;

	/**
	 * This task's start time.
	 */
	long start;

	/**
	 * This task's end time.
    */
	long end;

   /**
    * Difference between this task's start time and the start time
    * of the matching gap record (or the start time itself if there is none).
    */
	long startGap;   

   /**
    * Difference between this task's end time and the end time
    * of the matching gap record (or the end time itself if there is none).
    */
	long endGap;

   /**
    * Difference between this task's start time and the start time
    * of the matching lag record (or the start time itself if there is none).
    */
	long startLag;   

   /**
    * Difference between this task's end time and the end time
    * of the matching lag record (or the end time itself if there is none).
    */
	long endLag;

   /**
    * Reference to the BuildModel that holds the records to compare against.
    */
	final BuildModel buildModel;

   /**
    * Constructs a TimingRecord object for the given NamedNode
    * and start and end values.
    * @param buildModel the owning BuildModel
    * @param key NamedNode key for this record
    * @param end the end time
    * @param start the start time
    */
   public TimingRecord(BuildModel buildModel, NamedNode key, long end, long start) {
		this.buildModel=buildModel;
		this.key=key;
		this.start = start;
		this.end = end;
	}

   /**
    * Computes the gaps and lags for the current task from the
    * matching records of the BuildModel.  A value is left unchanged
    * when the corresponding record table is missing.
    */
    public void updateGaps() {
       if( BuildModel.getGapRecords(buildModel) != null) {
           TimingRecord previous = (TimingRecord)BuildModel.getGapRecords(buildModel).get(key);
           if( previous != null) {
			startGap=start-previous.getStart();
    	   } else {
			startGap=start;
		   }
       }
       if( BuildModel.getGapRecords(buildModel) != null) {
           TimingRecord previous = (TimingRecord)BuildModel.getGapRecords(buildModel).get(key);
           if( previous != null) {
			endGap=end-previous.getEnd();
    	   } else {
			endGap=end;
		   }
       }
       if( BuildModel.getLagRecords(buildModel) != null) {
           TimingRecord latest = (TimingRecord)BuildModel.getLagRecords(buildModel).get(key);
           if( latest != null) {
			startLag=start-latest.getStart();
    	   } else {
			startLag=start;
		   }
       }
       if( BuildModel.getLagRecords(buildModel) != null) {
           TimingRecord latest = (TimingRecord)BuildModel.getLagRecords(buildModel).get(key);
           if( latest != null) {
			endLag=end-latest.getEnd();
    	   } else {
			endLag=end;
		   }
       }
   }


   /**
    * Method to get the current task's start time value.
    * @return long value containing the start time.
    */
    public long getStart() {
		return start;
	}

   /**
    * Method to get the current task's end time value.
    * @return long value containing the end time.
    */
	public long getEnd() {
		return end;
	}

   /**
    * Method to get the current task's gap start time value.
    * @return long value containing the gap start time.
    */
	public long getStartGap() {
		return startGap;
	}

   /**
    * Method to get the current task's gap end time value.
    * @return long value containing the gap end time.
    */
	public long getEndGap() {
		return endGap;
	}

   /**
    * Method to get the current task's lag start time value.
    * @return long value containing the lag start time.
    */
	public long getStartLag() {
		return startLag;
	}

   /**
    * Method to get the current task's lag end time value.
    * @return long value containing the lag end time.
    */
	public long getEndLag() {
		return endLag;
	}

   /**
    * Method to shift the current task's start time value.
    */
    public void shiftStart(long value) {
		start+=value;
	}

   /**
    * Method to shift the current task's end time value.
    */
    public void shiftEnd(long value) {
		end+=value;
	}
}
