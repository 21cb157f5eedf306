/*
 * Command-line entry point: it calls MemoryUtil.printCurrentMemoryLeftOut, looks up the
 * categoryBaseDAO and mappingMaster beans by name from the application context, then calls
 * getUserMappings.
 */
package my.s2s.Updaters;

import my.s2s.MappingMaster;
import my.s2s.dao.CategoryBaseDAO;
import my.s2s.spring.ApplicationContext;
import my.s2s.util.MemoryUtil;

public class CategoryInsert {

	public static void main(String[] args) {

		MemoryUtil.printCurrentMemoryLeftOut();

		CategoryBaseDAO categoryBaseDAO = (CategoryBaseDAO) ApplicationContext
				.getInstance().getBean("categoryBaseDAO");
		MappingMaster mappingMaster = (MappingMaster) ApplicationContext
				.getInstance().getBean("mappingMaster");

		mappingMaster.getUserMappings();

	}
}
