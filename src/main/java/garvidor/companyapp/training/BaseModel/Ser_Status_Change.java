package garvidor.companyapp.training.BaseModel;

/**
 * The plain answer of a call that changes something: whether it succeeded and the server's message.
 */
public class Ser_Status_Change {
    private boolean status;
    private String message;

    public boolean isStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
