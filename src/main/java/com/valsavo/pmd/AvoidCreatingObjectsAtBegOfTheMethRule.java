/*
 * Reports local variables initialized with an allocation expression that are either never used or
 * first used more than 20 lines after they are declared. The visit walks blocks, then block
 * statements, then local declarations, declarators, initializers and declarator ids, and keeps
 * each declaration only under its nearest statement and block. Usages come from the symbol table
 * attached to each declarator id.
 */
package com.valsavo.pmd;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sourceforge.pmd.AbstractJavaRule;
import net.sourceforge.pmd.ast.ASTAllocationExpression;
import net.sourceforge.pmd.ast.ASTBlock;
import net.sourceforge.pmd.ast.ASTBlockStatement;
import net.sourceforge.pmd.ast.ASTLocalVariableDeclaration;
import net.sourceforge.pmd.ast.ASTMethodDeclaration;
import net.sourceforge.pmd.ast.ASTName;
import net.sourceforge.pmd.ast.ASTVariableDeclarator;
import net.sourceforge.pmd.ast.ASTVariableDeclaratorId;
import net.sourceforge.pmd.ast.ASTVariableInitializer;
import net.sourceforge.pmd.ast.SimpleNode;
import net.sourceforge.pmd.symboltable.NameOccurrence;

public class AvoidCreatingObjectsAtBegOfTheMethRule extends AbstractJavaRule {
	List nullvar = new ArrayList();
	List exprvar = new ArrayList();
	ASTName astn=null;
	@Override
	 public Object visit (ASTMethodDeclaration node,Object data)
   {
		
        	// This takes nested blocks as well as the method body, which is why the parent test
        	// below is needed to stop double reports.
        	List blk = node.findChildrenOfType(ASTBlock.class);
            
           for(Iterator it1=blk.iterator();it1.hasNext();){
            	ASTBlock astblk = (ASTBlock)it1.next();
            	List blkstmt = astblk.findChildrenOfType(ASTBlockStatement.class);
          for(Iterator it2=blkstmt.iterator();it2.hasNext();){
        	  ASTBlockStatement aststmt = (ASTBlockStatement)it2.next();
              List locdec = aststmt.findChildrenOfType(ASTLocalVariableDeclaration.class);
           for(Iterator it3=locdec.iterator();it3.hasNext();){
        	   
        	   ASTLocalVariableDeclaration astloc =(ASTLocalVariableDeclaration)it3.next();
        	   // each declaration is taken once, under its own statement and block
        	   if (astloc.getFirstParentOfType(ASTBlockStatement.class) != aststmt
        	           || aststmt.getFirstParentOfType(ASTBlock.class) != astblk) {
        		   continue;
        	   }
        	   List vardec = astloc.findChildrenOfType(ASTVariableDeclarator.class);
        	   
        	   for(Iterator it4=vardec.iterator();it4.hasNext();){
        		   
        		   ASTVariableDeclarator 	astvar = (ASTVariableDeclarator)it4.next();
        		   List varin = astvar.findChildrenOfType(ASTVariableInitializer.class);
        		   
	               for(Iterator it5=varin.iterator();it5.hasNext();){
	            	   ASTVariableInitializer  astin = (ASTVariableInitializer)it5.next();
	            	   // The ids are looked up from the declarator, and only when its initializer
	            	   // holds an allocation.
	            	   List varid = astvar.findChildrenOfType(ASTVariableDeclaratorId.class);
	            	  
	            	   // The allocation may be anywhere in the initializer, so "List a = wrap(new
	            	   // ArrayList());" qualifies just as "Foo f = new Foo();" does.
	            	   if(astin.containsChildOfType(ASTAllocationExpression.class)){
	            		   for(Iterator it6=varid.iterator();it6.hasNext();){
		            			ASTVariableDeclaratorId  astid = (ASTVariableDeclaratorId)it6.next();
		            			Iterator usageIterator = astid.getUsages().iterator();
		            			if(usageIterator.hasNext()){
		            			NameOccurrence	no = (NameOccurrence) usageIterator.next();
		            			
		            				// object created more than 20 lines before its first use
		            				if ( (astid.getBeginLine()+20) < no.getLocation().getBeginLine())
		            				{									
		                                final SimpleNode nod = astid;
		            					addViolation(data, nod);
		            				}
		                    }
		            			
		            			// A variable with no usages is reported here. Because this test
		            			// and the one above exclude each other, each id is reported at
		            			// most once.
		            			if(astid.getUsages().isEmpty()){
		            				final SimpleNode nod = astid;
		            					addViolation(data, nod);
		            			}
	            		   }
	            	   }
	           }
           }
        }
       }
        }
		 
    return super.visit(node, data);
  }
}
