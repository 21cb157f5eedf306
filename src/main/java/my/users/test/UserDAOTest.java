/*
 * Inserts one user document through the userDAO bean taken from the application context. The
 * document holds a connections map keyed by source name, here a single twitter entry with account
 * id, screen name, token fields and an insert time, and the id string the DAO returns is printed.
 */
package my.users.test;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import my.s2s.spring.ApplicationContext;
import my.users.dao.UserDAO;

public class UserDAOTest {

	public static void main(String[] args) throws Exception {
		UserDAO userDAO = (UserDAO) ApplicationContext.getInstance()
				.getBean("userDAO");	
		Map<String,Object> userData= new HashMap<String,Object>();
		
		HashMap<String,Object> connections = new HashMap<String,Object>();
		HashMap<String,Object> srcData = new HashMap<String,Object>();
		srcData.put("src", "twitter");
		// The id is autoboxed to an Integer in the map.
		srcData.put("id", 810567276);
		srcData.put("screen_name", "test1");
		srcData.put("token", "YOUR_ACCESS_TOKEN");
		srcData.put("tokenSecret", "YOUR_ACCESS_TOKEN_SECRET");
		srcData.put("insert_dt", new Date());
		srcData.put("notes", "");
		connections.put("twitter", srcData);
		
		userData.put("connections", connections);
		
		
		String s=userDAO.insertRecord(userData);
		
		System.out.println("Object ID = "+s);
		
		
		
		
		
		
	}
}
