/*
 * Holds one contact's name and number as two public strings, the values
 * `DatabaseHandler1.Add_Contact` stores.
 */
package app.caller.agst15;

public class UserDetails {

	public String User_Name;
	public String User_Contact;

	public UserDetails(String name, String contact) {
		User_Name = name;
		User_Contact = contact;
	}
}
