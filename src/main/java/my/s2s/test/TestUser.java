/*
 * Builds a User with a contact email, a name map and a preferences map holding a start page and
 * layout, then prints it through string concatenation, which calls its toString.
 */
package my.s2s.test;

import java.util.HashMap;

import my.model.User;

public class TestUser {

	public static void main(String[] args) {
		User u = new User();
		u.setEmail("jane.doe@mail.example");
		
		HashMap<String, String> userInfoMap = new HashMap<String,String>();
		userInfoMap.put("firstName", "Jane");
		userInfoMap.put("lastName", "Doe");
		
		HashMap<String, String> prefMap = new HashMap<String,String>();
		prefMap.put("firstPage", "World");
		prefMap.put("layout", "3");
		u.setPreferences(prefMap);
		u.setUserInfo(userInfoMap);

		System.out.println("u = " + u);
	}

}
