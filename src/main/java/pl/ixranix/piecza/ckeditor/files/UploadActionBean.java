/*
 * Stripes action bean that Spring registers as a prototype component, so each lookup gets its own
 * instance and the file field is not shared. Its upload event answers with a text/plain streaming
 * response.
 */
package pl.ixranix.piecza.ckeditor.files;

import net.sourceforge.stripes.action.FileBean;
import net.sourceforge.stripes.action.Resolution;
import net.sourceforge.stripes.action.StreamingResolution;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import pl.ixranix.mieszkanie.action.MainActionBean;

@Component
@Scope("prototype")
public class UploadActionBean extends MainActionBean {

    private static final Logger log = LoggerFactory.getLogger(UploadActionBean.class);
    
    /**
     * Stripes binds this through setUpload from the multipart field named upload.
     */
    private FileBean upload;

    public Resolution upload() {
        String output = null;

     return new StreamingResolution("text/plain", output); 
    }

    public FileBean getUpload() {
        return upload;
    }

    public void setUpload(FileBean upload) {
        this.upload = upload;
    }

    
}
