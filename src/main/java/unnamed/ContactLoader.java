package unnamed;

import com.dortavex.template.HitTheBeavers;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.pim.Contact;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMList;

/**
 * Reads every contact list on a background thread that the constructor starts, collecting into the
 * static vectors names and numbers.
 */
public final class ContactLoader implements Runnable {

    private PIM pim;

    private PIMList pimList;

    private Contact contact = null;

    private Enumeration items;

    private String[] nameArray;

    private String namesText = "";

    private String numbersText = "";

    static Vector numbers;

    static Vector names;

    private Thread worker = null;

    /**
     * Each construction replaces both static vectors, dropping earlier results. Readers see them
     * fill while the worker runs. The midlet argument is not read.
     */
    public ContactLoader(HitTheBeavers midlet){
        numbers = new Vector();
        names = new Vector();
        pim = PIM.getInstance();
        worker = new Thread(this);
        worker.start();

    }

    public final void run() {
        try
        {
            String[] addressBooks = pim.listPIMLists(PIM.CONTACT_LIST);// names of the contact lists on the phone

            for (int i = 0; i < addressBooks.length; i++)
            {
                try
                {
                    // A list that fails to open is skipped.
                    pimList = pim.openPIMList(PIM.CONTACT_LIST, PIM.READ_WRITE, addressBooks[i]);// open each contact list
                }
                catch (Exception ex)
                {
                    System.out.println("somthing went wrong");
                    continue;
                }

                try
                {
                    items = pimList.items();// all contacts of the list
                }
                catch (Exception ex)
                {

                }
                while (items.hasMoreElements())
                {
                    contact = (Contact) items.nextElement();
                    // A contact lacking a name or a number is passed over, so that the two vectors
                    // stay in step.
                    if (contact.countValues(Contact.FORMATTED_NAME) == 0 || contact.countValues(Contact.TEL) == 0)
                    {
                        continue;
                    }
                    try
                    {
                        int field = Contact.FORMATTED_NAME;
                        if (pimList.isSupportedField(field)
                                && contact.countValues(field) > 0)
                        {
                            // Only the first value of each field is kept, and a contact lacking
                            // the field adds nothing.
                            namesText += contact.getString(field, 0) + "\r\n";// first value of the field
                            names.addElement(contact
                                    .getString(field, 0));
                        }
                    }
                    catch (Exception e)
                    {
                    }

                    try
                    {
                        int field = Contact.TEL;
                        if (pimList.isSupportedField(field)
                                && contact.countValues(field) > 0)
                        {
                            numbersText += contact.getString(field, 0) + "\r\n";// first value of the field
                            numbers.addElement(contact.getString(field, 0));
                        }
                    }
                    catch (Exception e)
                    {
                    }

                }
                pimList.close();
            }
        }
        catch (Exception ex)
        {
            // Anything reaching here stops the scan, and entries collected so far remain.
            ex.getMessage();
        }

    }

    /**
     * Copies whatever names holds at call time, so an unfinished scan gives a shorter array
     * and an empty one gives a zero-length array.
     */
    public final String[] getNames() {
        nameArray = new String[names.size()];
        for (int i = 0; i < nameArray.length; i++)
        {
            nameArray[i] = names.elementAt(i).toString();
        }
        return nameArray;
    }

}
