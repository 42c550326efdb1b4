package garvidor.companyapp.training.Data;

/**
 * The app's local database; Adapter_All_Train only declares a field of it.
 */
public class DbAdapter {
}
