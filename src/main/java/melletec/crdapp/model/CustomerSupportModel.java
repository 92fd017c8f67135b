package melletec.crdapp.model;

/**
 * The customer-support response: only meta_data is read. A class of its own, because EventBus delivers events
 * by their class.
 */
public class CustomerSupportModel extends PushnotifcationModel {
}
