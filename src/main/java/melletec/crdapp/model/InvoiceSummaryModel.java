/*
 * Holds one line of an invoice summary: a label, package details and an amount, all as plain
 * strings in public fields.
 */
package melletec.crdapp.model;

public class InvoiceSummaryModel
{
    public String label;
    public String packageDetails;
    public String amount;
}
