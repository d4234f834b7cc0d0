package app.caller.agst15;

public class GetCallerDetails {

	public String OPARATOR_NAME;
	public String LOCATION;
	
	/**
	 * Returns null for input of 25 characters or fewer. Otherwise the text before the first ",1",
	 * or all of it where there is none, is split on commas: the first field is the operator and the
	 * second the location, with "Unknown" for a missing field.
	 */
	public GetCallerDetails getDetails(String longdata){
		
		GetCallerDetails getCallerDetails = null;
		
		if(longdata.length()>25)
		{
		
			getCallerDetails = new GetCallerDetails();
		
			int end = longdata.indexOf(",1");
			String user_details = end < 0 ? longdata : longdata.substring(0, end);
		
			String []spilt_code = user_details.split(",");
		
		
		
			if(spilt_code !=null && spilt_code.length>0)
			{
				getCallerDetails.OPARATOR_NAME = spilt_code[0];
			}
			else{
				getCallerDetails.OPARATOR_NAME = "Unknown";
			}
		
			if(spilt_code !=null && spilt_code.length>1)
			{
				getCallerDetails.LOCATION = spilt_code[1];
			}
			else{
				getCallerDetails.LOCATION = "Unknown";
			}
		
			
		}
		
		return getCallerDetails;
		
	}
	
	
	
	
}
