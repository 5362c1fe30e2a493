// Plays the host application's part: starts the application as its main does, reports two
// exceptions, one through AllStakService and one through AllStak.captureException, and closes.
// The README gives the command that runs it against the stand-in in stubs/.

import com.altevo.allstakspringboot.AllStak;
import com.altevo.allstakspringboot.AllstakSpringbootApplication;
import com.altevo.allstakspringboot.Service.AllStakService;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

public class CaptureExample {

    public static void main(String[] args) {
        ConfigurableApplicationContext context = SpringApplication.run(AllstakSpringbootApplication.class, args);

        // Posted on the taskExecutor pool; the pool finishes it after the context closes.
        context.getBean(AllStakService.class).captureException(new IllegalArgumentException("Quantity must be positive"));
        AllStak.captureException(new NullPointerException("Customer was null"));

        context.close();
    }
}
