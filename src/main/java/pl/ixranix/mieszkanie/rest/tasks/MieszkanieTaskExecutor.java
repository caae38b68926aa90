/*
 * Hands the injected index-update and index-removal Runnable beans to the injected Spring
 * TaskExecutor; whether they run on another thread depends on the executor configured.
 */
package pl.ixranix.mieszkanie.rest.tasks;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.task.TaskExecutor;
import org.springframework.stereotype.Component;

/**
 * Class capable of running SpringTask asynchronously
 * 
 */
@Component
public class MieszkanieTaskExecutor {

	@Autowired
	private TaskExecutor taskExecutor;

	@Autowired
	private Runnable updateIndeksTask;
	
	@Autowired
	private Runnable usunIndeksTask;

	public void updateIndeks() {
		taskExecutor.execute(updateIndeksTask);
	}

	public void usunIndeks() {
		taskExecutor.execute(usunIndeksTask);
	}
	
}
