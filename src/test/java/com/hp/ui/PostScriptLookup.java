package com.hp.ui;

import java.io.ByteArrayOutputStream;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;

/**
 * The printer of the tests: the JDK's PostScript stream service, writing to
 * {@link #OUTPUT}. Found through META-INF/services.
 */
public class PostScriptLookup extends PrintServiceLookup {
    static final ByteArrayOutputStream OUTPUT = new ByteArrayOutputStream();
    private static final PrintService SERVICE = StreamPrintServiceFactory
            .lookupStreamPrintServiceFactories(null, "application/postscript")[0].getPrintService(OUTPUT);

    @Override
    public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
        return flavor == null || SERVICE.isDocFlavorSupported(flavor) ? getPrintServices() : new PrintService[0];
    }

    @Override
    public PrintService[] getPrintServices() {
        return new PrintService[] { SERVICE };
    }

    @Override
    public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
        return new MultiDocPrintService[0];
    }

    @Override
    public PrintService getDefaultPrintService() {
        return SERVICE;
    }
}
