package com.esri.adf.ejb;

/**
 * The Version class provides the version and the build number of the EJB component.
 */
public class Version {
	
	/** The major version **/
	public static final int MAJOR_VERSION = 9; 
	
	/** The minor version **/
	public static final int MINOR_VERSION = 3; 
	
	/** The revision **/
	public static final int REVISION = 0;
	
	/** The build number **/
	public static final int BUILD_NUMBER = 1770;
	
	/** Version string */
	public static final String VERSION = String.valueOf(MAJOR_VERSION) + "." + String.valueOf(MINOR_VERSION) + "." + String.valueOf(REVISION);
	
	/** Build string */
	public static final String BUILD = String.valueOf(BUILD_NUMBER);
	
	/** Release version */
	public static final String RELEASE_VERSION = VERSION ;
	
	/**
	 * Main method.
	 * 
	 * @param args the arguments
	 */
	public static void main(String args[]) { 
		// With MAJOR_VERSION 9, MINOR_VERSION 3 and REVISION 0 this prints "Version : 9.3.0";
		// BUILD_NUMBER is not part of the output.
		System.out.println("Version : " + VERSION);
	}
}
